/*
 * Provides visibility shortcuts, a check for whether a view shows within its nearest
 * NestedScrollView ancestor, and keyboard dismissal through the input method service.
 */
package lt.fenrenor.extension

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.setIsVisible(visible: Boolean, invisibleValue: Int = View.GONE) {
    if (visible) {
        this.visible()
    } else {
        // Callers can pass INVISIBLE to keep the view's layout space instead of the default GONE.
        this.visibility = invisibleValue
    }
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Returns true if any part of this view is visible within its enclosing NestedScrollView.
 */

fun View.isVisibleInScrollView(): Boolean {
    val nestedScrollView = findNestedScrollView() ?: return false

    val scrollBounds = Rect()
    // hit rect is information about the location of the View relative to its parent
    nestedScrollView.getHitRect(scrollBounds)

    // getLocalVisibleRect fills the rect with the view's visible area and returns false when no
    // part of the view is visible.
    return getLocalVisibleRect(scrollBounds)
}

fun View.findNestedScrollView(): NestedScrollView? {
    var parentViewGroup: ViewParent? = parent
    // The loop walks up the parent chain, so the nearest enclosing NestedScrollView is returned,
    // or null when none exists.
    while (parentViewGroup != null) {
        if (parentViewGroup is NestedScrollView) {
            return parentViewGroup
        }
        parentViewGroup = parentViewGroup.parent
    }
    return null
}

fun View.dismissKeyboard(): Boolean {
    return getInputMethodManager(context).hideSoftInputFromWindow(
            windowToken, 0)
}

fun getInputMethodManager(context: Context): InputMethodManager =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
