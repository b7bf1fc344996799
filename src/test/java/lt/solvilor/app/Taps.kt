package lt.solvilor.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

// Taps on Compose elements that show no text of their own (icon buttons, avatars, switches), which
// AppRun.click cannot find by a text.

/** The semantics nodes of each window that holds Compose, the top-most first, each in layout order. */
private fun AppRun.windowNodes(): List<List<SemanticsNode>> = windows().reversed().flatMap { composeRoots(it) }.map { root ->
    // Compose lays out again when Android draws the window, which the host does not do.
    root.measureAndLayoutForTest()
    semantics(root)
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
    val nodes = windowNodes().firstOrNull { it.any { n -> n.shows(title) } } ?: throw AssertionError("Nothing shows \"$title\"; the screen shows ${texts()}")
    tap(nodes.drop(nodes.indexOfFirst { it.shows(title) }).first { it.config.getOrNull(SemanticsProperties.TestTag) == "AppToggle" })
}

/** Clicks the [index]th element described as [description] (icon buttons show no text). */
fun AppRun.clickDescribed(description: String, index: Int = 0) {
    val nodes = windows().reversed().flatMap { composeRoots(it) }.flatMap { semantics(it) }
    val node = clickable(nodes.filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }[index])
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}
