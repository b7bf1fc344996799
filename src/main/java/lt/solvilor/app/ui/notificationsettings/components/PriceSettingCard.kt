package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppToggleStateless
import lt.solvilor.app.design.components.AppToggleType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Stateless card: the caller owns the checked state and gets each toggle change through
 * onToggleChange. The price string is shown exactly as given, with no parsing or formatting, so
 * the caller picks the decimal separator and sign (the preview passes "24,10" and "-5,10"). Both
 * callbacks default to no-ops, so a card built without them shows a toggle and edit row that do
 * nothing.
 */
@Composable
fun PriceSettingCard(
    price: String,
    type: PriceSettingCardType,
    isChecked: Boolean,
    onToggleChange: (isChecked: Boolean) -> Unit = {},
    onEditClick: () -> Unit = {}
) {

    // Remembered so the same instance survives recomposition; it is attached only to the clickable
    // edit row below, so isPressed tracks presses on that row alone.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Press feedback comes only from this background swap, because the clickable below sets
    // indication to null and so draws no ripple.
    val backgroundColor = if (isPressed) AppColor.Opacity.coolGrey12 else AppColor.Neutrals.white

    AppElevation(
        elevation = 4.dp
    ) {
        Column {
            // Fixed 72dp height: the 12dp top spacer plus the 48dp toggle row leaves 12dp of empty
            // space above the divider.
            Column(
                modifier = Modifier
                    .height(72.dp)
                    .padding(horizontal = 12.dp)
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                ) {
                    // Weight 1f gives the description all width left after the 16dp spacer and the
                    // toggle, so long text wraps instead of pushing the toggle off the card.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = type.toggleText(),
                        color = AppColor.Text.primary,
                        style = AppFont.labelLarge
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    AppToggleStateless(
                        type = AppToggleType.Big,
                        checked = isChecked,
                        onCheckedChange = onToggleChange
                    )
                }
            }
            AppDivider(
                padding = 12.dp
            )
            // Modifier order matters: background and clickable come before the horizontal padding,
            // so the pressed tint with its 12dp rounded corners and the tap target both cover the
            // full 56dp row, padding included, not just the edit label.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .background(color = backgroundColor, shape = RoundedCornerShape(12.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClick = onEditClick
                    )
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PriceLabel(price, type)
                // Pushes EditButton to the trailing edge whatever the price text width.
                Spacer(modifier = Modifier.weight(1f))
                EditButton()
            }
        }
    }
}

/**
 * Has no click handler of its own; a tap on it reaches onEditClick through the parent row's
 * clickable.
 */
@Composable
private fun EditButton() {
    Row(
        modifier = Modifier.height(40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter(AppIcons.edit),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = AppColor.Text.link
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = "Keisti",
            color = AppColor.Text.link,
            style = AppFont.labelMedium
        )
    }
}

@Composable
private fun PriceLabel(price: String, type: PriceSettingCardType) {
    // Children align to the bottom; the icon (-4dp) and unit text (-3dp) are then lifted by
    // offsets to sit visually level with the large price text. Offset moves only where they are
    // drawn, not the row's measured size.
    Row(
        modifier = Modifier.height(32.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Icon(
            painter = painter(type.priceIcon()),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .offset(y = (-4).dp),
            tint = type.contentColor()
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The same contentColor is used for the icon, price and unit, so the whole label is red
        // for HighPrice and mint for LowPrice.
        Text(
            text = price,
            color = type.contentColor(),
            style = AppFont.displayMedium
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            modifier = Modifier.offset(y = (-3).dp),
            text = "ct/kWh su PVM",
            color = type.contentColor(),
            style = AppFont.labelMedium
        )
    }
}

/**
 * Each when is exhaustive over the two types without an else, so adding a PriceSettingCardType
 * value stops these helpers from compiling until a branch is added.
 */
private fun PriceSettingCardType.contentColor(): Color {
    return when (this) {
        PriceSettingCardType.HighPrice -> AppColor.Text.redDark
        PriceSettingCardType.LowPrice -> AppColor.Text.mintDark
    }
}

private fun PriceSettingCardType.priceIcon(): AppIcon {
    return when(this) {
        PriceSettingCardType.HighPrice -> AppIcons.trendingUp
        PriceSettingCardType.LowPrice -> AppIcons.trendingDown
    }
}

/**
 * Composable because stringResource reads resources from the current composition, so it can only
 * be called while composing.
 */
@Composable
private fun PriceSettingCardType.toggleText(): String {
    return when(this) {
        PriceSettingCardType.HighPrice -> stringResource(R.string.nordpool_price_changes_higher_than_description)
        PriceSettingCardType.LowPrice -> stringResource(R.string.nordpool_price_changes_lower_than_description)
    }
}

/**
 * Renders one checked HighPrice card and one unchecked LowPrice card with a negative price,
 * covering both colour and icon branches.
 */
@Composable
private fun PriceSettingCardPreview() {
    PreviewColumn {
        PriceSettingCard(
            price = "24,10",
            type = PriceSettingCardType.HighPrice,
            isChecked = true,
            onToggleChange = {},
        )

        PriceSettingCard(
            price = "-5,10",
            type = PriceSettingCardType.LowPrice,
            isChecked = false,
            onToggleChange = {},
        )
    }
}
