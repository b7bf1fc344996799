/*
 * Shows a labelled two-option radio selector for the hourly or quarter-hour interval. The
 * composable keeps its own remembered selection, which starts from `parameter`. Each button
 * updates that selection and then reports the choice through `onClick`.
 */
package lt.solvilor.app.ui.prices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppRadioButton
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.ui.common.data.TimeDisplayParameter

/**
 * Radio button selector for time interval display (15m / 1h).
 *
 * @param parameter Initially selected interval (defaults to Hour)
 * @param onClick Callback when user selects an interval
 */
@Composable
fun TimeDisplaySelector(
    modifier: Modifier = Modifier,
    parameter: TimeDisplayParameter? = TimeDisplayParameter.Hour,
    onClick: (TimeDisplayParameter) -> Unit = {}
) {
    // `remember` has no key, so `parameter` is read only on first composition. After that, a
    // different value passed by the caller does not change the selection; only clicks do.
    val state = remember { mutableStateOf<TimeDisplayParameter?>(parameter) }
    // Anything other than Hour counts as unselected, so a null or Quarter `parameter` shows the
    // 15m button as checked.
    val isHourSelected = state.value == TimeDisplayParameter.Hour
    
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        
        // A colon is appended to the localized string to form the heading.
        Text(
            text = "${stringResource(R.string.usage_day_interval)}:",
            modifier = Modifier
                .height(24.dp)
                .padding(horizontal = 12.dp),
            color = AppColor.Text.primary,
            style = AppFont.bodyLargeBold
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Local state is set before the callback, so the button shows as checked even if the
        // caller ignores the event.
        AppRadioButton(
            label = stringResource(R.string.usage_day_interval_1h),
            isChecked = isHourSelected,
            onClick = {
                state.value = TimeDisplayParameter.Hour
                onClick(TimeDisplayParameter.Hour)
            }
        )
        // Being the negation of the first button, exactly one of the two is checked at any time.
        AppRadioButton(
            label = stringResource(R.string.usage_day_interval_15m),
            isChecked = !isHourSelected,
            onClick = {
                state.value = TimeDisplayParameter.Quarter
                onClick(TimeDisplayParameter.Quarter)
            }
        )
    }
}

@Preview
@Composable
private fun TimeDisplaySelectorPreview() {
    PreviewColumn {
        // With all defaults, Hour starts selected and clicks change only the local state.
        TimeDisplaySelector()
    }
}
