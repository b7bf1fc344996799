/*
 * Draws a 24dp rounded square checkbox whose fill, border and icon all follow from its type, state
 * and disabled flag. AppCheckbox asks backgroundColor for the fill and iconId for the glyph, and
 * it adds a grey outline only while the box is unchecked. It takes no click handler and keeps no
 * state of its own, so the caller changes what is shown by passing a new state. A preview renders
 * every state against every type, both enabled and disabled.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor

@Composable
fun AppCheckbox(
    type: AppCheckboxType = AppCheckboxType.Default,
    state: AppCheckboxState,
    isDisabled: Boolean = false,
) {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(
                backgroundColor(type, state, isDisabled),
                shape = RoundedCornerShape(4.dp)
            )
            .then(
                if (state == AppCheckboxState.Unchecked) {
                    // The 2dp outline uses the same 4dp corner radius as the background so the two
                    // shapes line up.
                    Modifier.border(
                        2.dp,
                        AppColor.Opacity.coolGrey24,
                        RoundedCornerShape(4.dp)
                    )
                } else {
                    // The bare Modifier adds nothing, so checked and mixed boxes show only their
                    // coloured fill.
                    Modifier
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // iconId returns null for Unchecked, so no Icon is composed and the box stays empty.
        iconId(state)?.let {
            // A 16dp white glyph centred in the 24dp box leaves a 4dp margin on each side.
            Icon(
                painter = painterResource(id = it),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
        }
    }
}

/**
 * The unchecked case is tested first, so an empty box is white when enabled and transparent when
 * disabled, whatever its type. Only checked or mixed boxes reach the type colours. For example,
 * Error with Mixed and enabled gives Accent.red, while the same box disabled gives coolGrey16.
 */
private fun backgroundColor(
    type: AppCheckboxType,
    state: AppCheckboxState,
    isDisabled: Boolean
): Color {
    if (state == AppCheckboxState.Unchecked) {
        return if (isDisabled) {
            AppColor.transparent
        } else {
            AppColor.Neutrals.white
        }
    }

    // Disabled overrides the type, so every disabled checked or mixed box gets the same grey fill.
    if (isDisabled) return AppColor.Opacity.coolGrey16
    return when (type) {
        AppCheckboxType.Default -> AppColor.Primary.brightBlue
        AppCheckboxType.Error -> AppColor.Accent.red
        AppCheckboxType.Cyan -> AppColor.Accent.cyan
        AppCheckboxType.Lilac -> AppColor.Accent.lilac
        AppCheckboxType.Yellow -> AppColor.Accent.yellow
        AppCheckboxType.DeepBlue -> AppColor.Primary.deepBlue
    }
}

private fun iconId(
    state: AppCheckboxState,
): Int? {
    // The when covers each enum entry with no else branch, so adding a state fails to compile
    // until it is mapped here.
    return when (state) {
        AppCheckboxState.Checked -> R.drawable.ic_check_bold
        AppCheckboxState.Unchecked -> null
        AppCheckboxState.Mixed -> R.drawable.ic_check_minus
    }
}

@Preview
@Composable
private fun AppCheckboxPreview() {
    Scaffold(
        topBar = { Text("App checkbox preview") }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(it),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each state gets one row of all types enabled and a second row of all types disabled,
            // which covers every combination.
            for (state in AppCheckboxState.entries) {
                Column(
                    modifier = Modifier.padding(8.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (type in AppCheckboxType.entries) {
                            AppCheckbox(
                                type = type,
                                state = state
                            )
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (type in AppCheckboxType.entries) {
                            AppCheckbox(
                                type = type,
                                state = state,
                                isDisabled = true
                            )
                        }
                    }
                }
            }
        }
    }
}
