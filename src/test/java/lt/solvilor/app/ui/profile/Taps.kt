package lt.solvilor.app.ui.profile

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import lt.solvilor.app.AppRun

// Taps on Compose elements that show no text of their own (icon buttons, avatars, switches), which
// AppRun.click cannot find by a text.

private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The semantics nodes of each window that holds Compose, the top-most first, each in layout order. */
private fun AppRun.windowNodes(): List<List<SemanticsNode>> = windows().reversed().flatMap { composeRoots(it) }.map { root ->
    // Compose lays out again when Android draws the window, which the host does not do.
    root.measureAndLayoutForTest()
    val nodes = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) { nodes += node; node.children.forEach { walk(it) } }
    walk(root.semanticsOwner.unmergedRootSemanticsNode)
    nodes
}

private fun SemanticsNode.hasText(): Boolean =
    config.getOrNull(SemanticsProperties.Text) != null || children.any { it.hasText() }

/** Taps [node] as a finger does: a disabled element takes no tap. */
private fun AppRun.tap(node: SemanticsNode) {
    if (node.config.getOrNull(SemanticsProperties.Disabled) == null) node.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/**
 * The clickable elements that carry no text, in layout order, of the top-most window that has any;
 * a bottom sheet's scrim (as large as its window) and drag handle (it dismisses) are left out.
 */
fun AppRun.textlessButtons(): List<SemanticsNode> = windowNodes().map { nodes ->
    nodes.filter {
        it.config.getOrNull(SemanticsActions.OnClick) != null && !it.hasText() &&
            it.config.getOrNull(SemanticsActions.Dismiss) == null && it.size != nodes.first().size
    }
}.first { it.isNotEmpty() }

fun AppRun.tapTextless(index: Int) = tap(textlessButtons()[index])

/** Taps the right-most text-less button of the top row (a top bar's menu, the profile's avatar). */
fun AppRun.tapTopRightIcon() {
    val buttons = textlessButtons()
    val top = buttons.minOf { it.boundsInWindow.top }
    tap(buttons.filter { it.boundsInWindow.top < top + 50 }.maxBy { it.boundsInWindow.right })
}

/** Taps the switch that follows the text [title]. */
fun AppRun.toggleOf(title: String) {
    fun shows(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true
    val nodes = windowNodes().firstOrNull { it.any(::shows) } ?: throw AssertionError("Nothing shows \"$title\"; the screen shows ${texts()}")
    tap(nodes.drop(nodes.indexOfFirst(::shows)).first { it.config.getOrNull(SemanticsProperties.TestTag) == "AppToggle" })
}
