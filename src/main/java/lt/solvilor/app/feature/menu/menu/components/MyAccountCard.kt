/*
 * Draws a tappable account card: a 131dp box holding a 112dp rounded panel with a title row,
 * chevron and description, plus an illustration pinned to the box's bottom-right corner. The image
 * is 95dp tall, so it spans from 36dp down to 131dp and overhangs the panel's lower edge by 19dp.
 * One interaction source feeds both the click handler and the background choice, so a press
 * changes the panel tint instead of drawing a ripple.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun MyAccountCard(modifier: Modifier = Modifier, onClick: () -> Unit = { }) {
  // Remembered so the same source survives recomposition; it is handed to clickable below, which
  // makes isPressed follow touches on the panel.
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()

  // With indication set to null, this colour swap is the only visual press feedback.
  val background =
    if (isPressed) {
      AppColor.Opacity.coolGrey12
    } else {
      AppColor.Opacity.brightBlue12
    }

  // The box is 19dp taller than the panel so the illustration can extend below it.
  Box(modifier = modifier.height(131.dp).fillMaxWidth()) {
    Column(
      modifier = Modifier.height(112.dp)
        .fillMaxWidth()
        .background(background, RoundedCornerShape(16.dp))
        .clip(RoundedCornerShape(16.dp))
        .clickable(
          interactionSource = interactionSource,
          indication = null,
          onClick = onClick,
        )
        .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.height(24.dp),
      ) {
        Text(
          modifier = Modifier,
          text = stringResource(R.string.more_tab_my_account_title),
          color = AppColor.Text.primary,
          style = AppFont.labelLarge,
        )

        Spacer(Modifier.width(8.dp))

        Icon(
          painter = AppIcons.chevronRight.painter(),
          contentDescription = "",
          modifier = Modifier.size(24.dp),
          tint = AppColor.Primary.deepBlue
        )
      }

      Spacer(Modifier.height(8.dp))

      // A fixed 180dp width makes the description wrap at that width whatever the card's width.
      Text(
        modifier = Modifier.width(180.dp),
        text = stringResource(R.string.more_tab_my_account_description),
        color = AppColor.Text.primary,
        style = AppFont.bodyMedium,
      )

      Spacer(Modifier.height(8.dp))
    }

    // Drawn after the panel, so it sits on top of it; AbsoluteAlignment keeps it at the right edge
    // even in right-to-left layouts, and the offset moves it 16dp left of that edge.
    Image(
      painter = AppImage.imgRelax.painter(),
      contentDescription = "",
      modifier = Modifier
        .size(151.dp, 95.dp)
        .offset(x = -16.dp, y = 0.dp)
        .align(AbsoluteAlignment.BottomRight),
    )
  }
}

/**
 * Renders the card with its defaults, so the click does nothing.
 */
@Composable
private fun MyAccountCardPreview() {
  PreviewColumn {
    MyAccountCard()
  }
}
