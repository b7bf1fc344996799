package lt.solvilor.app.features.hvac

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import lt.solvilor.app.AppRun

// Reading and tapping the current screen only: AppRun.texts() also reads the activities below it, and
// AppRun.click finds nothing on buttons that show no text (the top bars' menu icons).

private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
    val nodes = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) { nodes += node; node.children.forEach { walk(it) } }
    walk(root.semanticsOwner.unmergedRootSemanticsNode)
    return nodes
}

private fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewRootForTest -> nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the current activity and of the dialogs and sheets above it. */
fun AppRun.shown(): List<String> {
    val windows = windows()
    return windows.drop(windows.indexOf(current.window.decorView).coerceAtLeast(0)).flatMap { texts(it) }
}

/** Taps the right-most button without text in the top bar of the current activity (its menu). */
fun AppRun.tapTopRightIcon() {
    val buttons = composeRoots(current.window.decorView).flatMap { nodes(it) }.filter { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && generateSequence(listOf(n)) { it.flatMap { c -> c.children }.ifEmpty { null } }
            .flatten().none { it.config.getOrNull(SemanticsProperties.Text) != null }
    }
    val top = buttons.minOf { it.boundsInWindow.top }
    buttons.filter { it.boundsInWindow.top < top + 50 }.maxBy { it.boundsInWindow.right }.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}
