/*
 * Draws a full-width message card with rounded corners and a border. Its colours come from an
 * AppSystemMessageType, and it holds a leading icon, wrapping text, an optional close icon and an
 * optional action button. The four extension functions below map each type constant to a
 * background, icon, text or border colour, and the composable calls them while it builds its
 * modifiers and children. The card keeps no state of its own, so the caller must hide it or react
 * to taps through onCloseClick and onActionClick. A preview renders ten combinations of type, icon
 * and flags.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * The defaults give an info icon, a close icon that does nothing when tapped, and no action
 * button. A caller that wants the close icon to dismiss the card must pass onCloseClick and stop
 * composing the card.
 */
@Composable
fun AppSystemMessage(text: String, type: AppSystemMessageType, actionText: String = "", showCloseIcon: Boolean = true, icon: AppIcon = AppIcons.info, onActionClick: () -> Unit = {}, onCloseClick: () -> Unit = {}) {
    // Modifier order matters here. The background and border are drawn on the full box with the
    // same 12dp shape. The 16dp padding comes last, so it only insets the content inside the
    // border; if padding came first, the fill and the border would be inset too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = type.backgroundColor(), shape = RoundedCornerShape(12.dp))
            .border(1.dp, type.borderColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painter(icon),
                contentDescription = "",
                tint = type.iconColor()
            )
            // A 12dp gap separates the leading icon from the text.
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text whatever width the icons and spacers leave in the row.
            // Long text therefore wraps to more lines instead of pushing the close icon out of
            // view.
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                color = type.textColor(),
                style = AppFont.bodyMedium
            )
            // The spacer sits inside the same branch as the close icon, so hiding the icon also
            // removes the 12dp gap after the text.
            if (showCloseIcon) {
                Spacer(Modifier.width(12.dp))
                // Only the 24dp icon box takes taps. Its tint is the same for every message type.
                Icon(
                    modifier = Modifier.size(24.dp).clickable { onCloseClick() },
                    painter = painter(AppIcons.close),
                    contentDescription = "",
                    tint = AppColor.Text.quaternary
                )
            }
        }
        // An empty actionText is what hides the button row. The Red preview that passes ""
        // explicitly therefore draws no button, just like the default.
        if (actionText.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            // fillMaxWidth combined with Arrangement.End places the small elevated button against
            // the right edge of the card.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                AppButton(
                    text = actionText,
                    type = AppButtonType.Elevated,
                    size = AppButtonSize.Small,
                    onClick = onActionClick
                )
            }
        }
    }
}

/**
 * Each of these four mappings is a when expression with no else branch. Adding a new
 * AppSystemMessageType constant makes every one of them fail to compile until a colour is chosen
 * for it.
 */
fun AppSystemMessageType.backgroundColor(): Color =
    when (this) {
        AppSystemMessageType.Yellow -> AppColor.Background.yellow
        AppSystemMessageType.Green -> AppColor.Background.mint
        AppSystemMessageType.Red -> AppColor.Background.red
        AppSystemMessageType.Blue -> AppColor.Background.neutralBlue
        AppSystemMessageType.Gray -> AppColor.Background.grey
    }

/**
 * For Yellow and Red, the icon uses the same colour as the text. Green and Blue take their icon
 * colour from the Accent group, while their text uses a separate Text shade. Gray uses
 * Text.quaternary, the same colour as the close icon.
 */
fun AppSystemMessageType.iconColor(): Color =
    when (this) {
        AppSystemMessageType.Yellow -> AppColor.Text.yellowDark
        AppSystemMessageType.Green -> AppColor.Accent.mintGreen
        AppSystemMessageType.Red -> AppColor.Text.redDark
        AppSystemMessageType.Blue -> AppColor.Accent.neutralBlue
        AppSystemMessageType.Gray -> AppColor.Text.quaternary
    }

/**
 * These colours apply only to the message body; the action button takes its look from
 * AppButtonType.Elevated.
 */
fun AppSystemMessageType.textColor(): Color =
    when (this) {
        AppSystemMessageType.Yellow -> AppColor.Text.yellowDark
        AppSystemMessageType.Green -> AppColor.Text.mintDark
        AppSystemMessageType.Red -> AppColor.Text.redDark
        AppSystemMessageType.Blue -> AppColor.Text.neutralBlueDark
        AppSystemMessageType.Gray -> AppColor.Text.secondary
    }
/**
 * Unlike the other three mappings, border colours are read from top-level AppColor members rather
 * than from a nested group.
 */
fun AppSystemMessageType.borderColor(): Color =
    when (this) {
        AppSystemMessageType.Yellow -> AppColor.borderYellow
        AppSystemMessageType.Green -> AppColor.borderGreen
        AppSystemMessageType.Red -> AppColor.borderRed
        AppSystemMessageType.Blue -> AppColor.borderBlue
        AppSystemMessageType.Gray -> AppColor.borderGray
    }

/**
 * Stacks ten cards in a PreviewColumn: four Yellow, two Blue, two Red and two Gray. Together they
 * cover an action button present or absent, a close icon shown or hidden, and a custom icon.
 */
@Preview
@Composable
private fun AppSystemMessagePreview() {
    PreviewColumn(
        content = {
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Yellow
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Yellow,
                actionText = "Veiksmas"
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Yellow,
                showCloseIcon = false
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Yellow,
                showCloseIcon = false,
                actionText = "Veiksmas"
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Blue
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Blue,
                actionText = "Veiksmas",
                icon = AppIcons.networkPending
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Red,
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Red,
                actionText = "",
                showCloseIcon = false,
                icon = AppIcons.error
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Gray,
            )
            AppSystemMessage(
                text = "Šiuo metu jums pradėti narystę negalima. Yra sustabdyta Vieningo elektroninio aptarnavimo proceso vykdymas, bet jūs galite pradėti narystę per klientų aptarnavimo kanalus.",
                type = AppSystemMessageType.Gray,
                actionText = "Nebaigėte narystės registracijos."
            )
        }
    )
}
