package lt.solvilor.app.features.hvac.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.feature.menu.menu.components.Link

private fun toggleMode(
    model: HvacViewModel,
    modeSetState: State<ModeSetState>,
    state: State<HvacState>
) {
    // Taps are ignored unless the current mode-set state allows a change, so a tap during a
    // pending change does nothing.
    if (modeSetState.value.allowChange()) {
        // Only Off turns the device on. Every other mode, whatever it is, switches to Off.
        if (state.value.currentMode == ThermostatMode.Off) {
            model.sendEvent(HvacEvent.TurnOn)
        } else {
            model.sendEvent(HvacEvent.WorkModeChanged(ThermostatMode.Off, true))
        }
    }
}

/**
 * A navigation context is built from the given Context on each tap, so the event always carries
 * the caller's current context.
 */
private fun tapWidget(model: HvacViewModel, context: Context, link: Link) {
    model.sendEvent(
        HvacEvent.WidgetTapped(
            link,
            composeNavCtx(context)
        )
    )
}

@Composable
private fun AnimatedVisibilityScope.savingModeContent(
    model: HvacViewModel,
    modeSetState: State<ModeSetState>
) {
    // The action id is read from the state when cancel is tapped, not when this was composed. It
    // is sent only while the state is PENDING; any other state sends null.
    SavingModeIndicator(
        modeSetState.value,
        onCancel = {
            model.sendEvent(
                HvacEvent.WorkModeCanceled(
                    (modeSetState.value as? ModeSetState.PENDING)?.actionId
                )
            )
        }
    )
}

/**
 * The loader spins at a steady 360° per 2000 ms, which is 180° per second. It then jumps back to
 * 0°, which looks seamless because 0° and 360° are the same angle.
 */
@Composable
private fun SavingModeIndicator(state: ModeSetState, onCancel: (() -> Unit)? = null) {
    // Continuous full-turn rotation for the loader icon
    val rotation: State<Float> = rememberInfiniteTransition(label = "").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 32.dp)
            .shadow(
                4.dp,
                RoundedCornerShape(12.dp),
                spotColor = AppColor.Primary.deepBlue.copy(alpha = 0.5f)
            )
            .background(
                color = AppColor.Accent.yellow,
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 21.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    modifier = Modifier
                        .rotate(rotation.value)
                        .size(22.dp),
                    painter = painter(AppIcons.loader),
                    contentDescription = ""
                )

                AppText(
                    text = stringResource(R.string.hvac_permanent_hold_pending_message),
                    font = AppFont.bodyMedium
                )
            }

            // The button is always shown. With onCancel left null, tapping it does nothing.
            AppButton(
                modifier = Modifier.align(Alignment.End),
                text = stringResource(R.string.hvac_permanent_hold_cancel_action),
                type = AppButtonType.Elevated,
                onClick = { onCancel?.invoke() }
            )
        }
    }
}
