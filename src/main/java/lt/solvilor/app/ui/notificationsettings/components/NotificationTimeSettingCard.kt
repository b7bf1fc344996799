/*
 * Draws a raised card of checkbox rows for notification timing choices and builds those rows from
 * saved user settings. getCheckBoxItems reads three boolean settings from Prefs and turns them
 * into items with fixed ids 0, 1 and 2. NotificationTimeSettingCard shows the checked state from
 * each item and passes the tapped item to onClick. It never toggles anything itself, so the caller
 * must supply a new items list before a tap shows up. When isDisabled is set, the card dims the
 * whole column, greys the text and turns off every row's click handling.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.design.components.AppCheckbox
import lt.solvilor.app.design.components.AppCheckboxState
import lt.solvilor.app.design.components.AppCheckboxType
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

/**
 * The card holds no state of its own. With the default empty list, only the two 4dp spacers are
 * drawn.
 */
@Composable
fun NotificationTimeSettingCard(
    items: List<NotificationCheckItem> = emptyList(),
    isDisabled: Boolean = false,
    onClick: (NotificationCheckItem) -> Unit = {}
) {
    AppElevation(
        elevation = 4.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (isDisabled) Modifier.alpha(0.5f) else Modifier)
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            items.forEach { item ->
                val interactionSource = remember { MutableInteractionSource() }
                // The lambda is rebuilt only when onClick or item changes, so clickable gets the
                // same callback across recompositions that change neither.
                val onItemClick = remember(onClick, item) { { onClick(item) } }
                CheckBoxItem(
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null, // Disable ripple effect
                        enabled = !isDisabled,
                        onClick = onItemClick
                    ),
                    title = stringResource(item.stringId),
                    isChecked = item.checked,
                    isDisabled = isDisabled
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * The checkbox gets no click handler here. Taps are handled by the modifier passed in, which
 * covers the whole row, title included.
 */
@Composable
private fun CheckBoxItem(
    modifier: Modifier,
    title: String,
    isChecked: Boolean,
    isDisabled: Boolean
) {
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AppCheckbox(
            type = AppCheckboxType.Default,
            state = if (isChecked) AppCheckboxState.Checked else AppCheckboxState.Unchecked,
            isDisabled = isDisabled
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = if (isDisabled) AppColor.Text.quaternary else AppColor.Text.primary,
            style = AppFont.bodyLarge
        )
    }
}

/**
 * Each setting that getBoolSetting returns as null counts as unchecked. The list order, ids and
 * string resources follow this fixed order: morning, evening, one hour before.
 */
fun getCheckBoxItems(prefs: Prefs) : List<NotificationCheckItem> {
    val atMorningChecked = prefs.requireUserData().getBoolSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_AT_MORNING") ?: false
    val atEveningChecked = prefs.requireUserData().getBoolSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_AT_EVENING") ?: false
    val oneHourBeforeChecked = prefs.requireUserData().getBoolSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_ONE_HOUR_BEFORE") ?: false

    return listOf(
        NotificationCheckItem(0, atMorningChecked, R.string.nordpool_price_changes_notify_at_morning),
        NotificationCheckItem(1, atEveningChecked, R.string.nordpool_price_changes_notify_at_evening),
        NotificationCheckItem(2, oneHourBeforeChecked, R.string.nordpool_price_changes_notify_one_hour_before)
    )
}

@PreviewDoubleLayout
@Composable
private fun NotificationTimeSettingCardPreview() {
    PreviewColumn {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                Text(text = "NotificationDaySettingCard", style = AppFont.titleMedium)
                Spacer(modifier = Modifier.size(32.dp))

                // The sample items are remembered so the preview keeps the same list across
                // recompositions. No onClick is passed, so taps in the preview do nothing.
                val singleSelectItems = remember {
                    listOf(
                        NotificationCheckItem(
                            id = 1,
                            checked = true,
                            stringId = R.string.nordpool_price_changes_notify_at_morning
                        ),
                        NotificationCheckItem(
                            id = 2,
                            checked = false,
                            stringId = R.string.nordpool_price_changes_notify_at_evening
                        ),
                        NotificationCheckItem(
                            id = 3,
                            checked = false,
                            stringId = R.string.nordpool_price_changes_notify_one_hour_before
                        )
                    )
                }
                NotificationTimeSettingCard(
                    items = singleSelectItems,
                    isDisabled = false
                )
            }
    }
}
