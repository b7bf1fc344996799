/*
 * Keeps the parts of the price warning dialog as shared composable lambdas: the no-value-selected
 * message, the OK button label in link colour, and a lambda that renders the whole dialog. The
 * label lambda has a RowScope receiver, which fits the Row-based content slot of a Material 3
 * button.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

internal object `ComposableSingletons$PriceWarningDialogKt` {
    // Dialog message text
    internal val `lambda$2044485451`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.nordpool_price_changes_no_value_selected_message),
            color = AppColor.Text.primary,
            style = AppFont.bodyMedium,
        )
    }

    // Label of the confirm button
    internal val `lambda$1025931971`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.general_ok),
            color = AppColor.Text.link,
            style = AppFont.labelMedium,
        )
    }

    /**
     * Calls PriceWarningDialog with no arguments, so each of its parameters takes its default.
     */
    internal val `lambda$_1057013378`: @Composable () -> Unit = {
        lt.solvilor.app.ui.notificationsettings.components.PriceWarningDialog()
    }
}
