/*
 * Holds two stateless composable lambdas, each created once as an object property: a drag handle
 * tinted cool grey 4, and body content run in a ColumnScope that stacks a heading above a
 * list-formatted description. The padding modifiers come before verticalScroll, so the 24 dp sides
 * and 32 dp top and bottom stay outside the scrolling area and do not move with the text.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTextAsList
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.ui.home.components.CustomDragHandle

object `ComposableSingletons$PlanInfoBottomSheetKt` {
    // Drag handle of the plan info bottom sheet
    internal val `lambda$1134108903`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }

    // Scrollable content of the plan info bottom sheet: title and plan description list
    internal val `lambda$-1461399916`: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The heading uses the plan title resource in the medium heading style and primary
            // text colour, and spacedBy puts 16 dp between it and the list.
            AppText(
                stringResource(R.string.smart_charging_plan),
                style = AppFont.headingMedium,
                color = AppColor.Text.primary
            )
            // The whole plan info string resource goes to AppTextAsList in one call, and the
            // column scrolls when it is taller than the space available.
            AppTextAsList(stringResource(R.string.smart_charging_plan_info))
        }
    }
}
