/*
 * Draws one selectable row of an HVAC selection list: an optional leading image, a title and
 * subtitle, and a trailing marker. The checked flag lives in local remembered state seeded from
 * the parameter, and a tap flips it only when the item is not yet added, then passes the current
 * value to onClick. Added items are dimmed and greyed, and show a mint check icon instead of the
 * checkbox.
 */
package lt.solvilor.app.features.hvac.hvacsSelection

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import lt.solvilor.app.design.components.AppCheckbox
import lt.solvilor.app.design.components.AppCheckboxState
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HvacSelectDataBlock(
    title: String,
    subtitle: String,
    isAdded: Boolean,
    icon: Painter? = null,
    iconUri: Uri? = null,
    isChecked: Boolean = false,
    onClick: ((Boolean) -> Unit)?,
) {
    // Seeded once by remember with no key, so later isChecked arguments do not reset this state.
    // The local name shadows the parameter from here on.
    val isChecked = remember { mutableStateOf(isChecked) }
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
        // if the item isn't already added to hvac - toggle its selection
        if (!isAdded) {
            isChecked.value = !isChecked.value
        }

        // Runs for added items too, passing the unchanged value; for example, with isAdded true
        // and nothing checked, a tap calls onClick(false).
        onClick?.let { it(isChecked.value) }
    },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A painter wins over a URI when both are given; with neither, no image is drawn and the
        // text starts at the row edge.
        when {
            // use painter
            icon != null -> {
                // Alpha 0.3 fades the image of an added item.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(56.dp).alpha(if (isAdded) 0.3f else 1.0f)
                )
            }
            // use iconURI
            iconUri != null -> {
                GlideImage(
                    model = iconUri, contentDescription = title,
                    modifier = Modifier.size(56.dp).alpha(if (isAdded) 0.3f else 1.0f)
                )
            }
        }

        // weight(1f) takes the width left over, which pushes the trailing marker to the end of the
        // row.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(title, font = AppFont.labelLarge, color = if (isAdded) AppColor.Neutrals.coolGrey4 else AppColor.Text.primary)
            AppText(subtitle, font = AppFont.bodyMedium, color = if (isAdded) AppColor.Neutrals.coolGrey4 else AppColor.Neutrals.coolGrey6)
        }

        // icon that signals that the item is already added to hvac
        if (isAdded)
            // Replaces the checkbox, so the local checked state is not shown once the item is
            // added.
            Icon(painter = AppIcons.checkCircle.painter(), contentDescription = null, modifier = Modifier.size(22.dp), tint = AppColor.Accent.mintGreen)
        else
            AppCheckbox(
                state = if(isChecked.value) AppCheckboxState.Checked else AppCheckboxState.Unchecked,
            )
    }
}

@Preview
@Composable
private fun SelectHvacBottomSheetPreview() {
    HvacSelectDataBlock("aaa", "aaa", false, icon = AppIcons.Misc.heating.painter(), isChecked = false, onClick = {})
}
