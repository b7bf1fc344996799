/*
 * Wraps UI text as a raw format string, a localize key or a string resource, each with optional
 * format arguments, and turns it into a String inside a composition with asString.
 */
package lt.solvilor.app.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import lt.fenrenor.extension.localize

sealed class UiText {
    class LocalizableString(val value: kotlin.String, vararg val args: Any) : UiText()
    class String(val value: kotlin.String, vararg val args: Any) : UiText()
    class ResourceString(val resId: Int, vararg val args: Any) : UiText()

    @Composable
    fun asString(): kotlin.String = when (this) {
        is String -> kotlin.String.format(value, *args)
        is LocalizableString -> if (args.isEmpty())
            value.localize(LocalContext.current)
        else kotlin.String.format(value.localize(LocalContext.current), *args)
        is ResourceString -> if (args.isEmpty())
            stringResource(resId)
        else stringResource(resId, *args)
    }
}
