/*
 * Shows a smart-charging disclaimer: a warning icon, a title and list-style text in a scrolling
 * column, above a fixed footer with two buttons. The view model's state and busy flows decide
 * whether a full-screen loading overlay is shown. Both buttons send their events to the same view
 * model through sendEvent. The activate button stays disabled until the text has been scrolled to
 * its end. An error alert bound to the view model is composed after the loading container.
 */
package lt.solvilor.app.features.smartCharging.locationsSetup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTextAsList
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.smartCharging.disclaimer.DisclaimerEvent
import lt.solvilor.app.features.smartCharging.disclaimer.DisclaimerViewModel
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Renders the disclaimer for the given view model. When onBack is null, tapping back in the top
 * navigation does nothing, because the callback is invoked with a safe call.
 */
@Composable
fun DisclaimerScreen(
    viewModel: DisclaimerViewModel,
    onBack: (() -> Unit)? = null,
) {

    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // The busy flow is collected with an initial value of false, so the overlay stays hidden until
    // the flow emits true.
    val isBusy = viewModel.isBusy.collectAsState(false).value
    // A refresh does not trigger the full-screen overlay: busy=true with isRefreshing=true gives
    // false, and only busy=true with isRefreshing=false shows it.
    val isLoading = isBusy && !state.isRefreshing
    
    LoadingContainer(isLoading, modifier = Modifier.fillMaxSize()) {
        AppNewTopNavigation(
            title = null,
            subtitle = null,
            actions = {},
            onBack = {
                onBack?.invoke()
            }
        ) {
            // The same scroll state drives the scrolling column and the activate button's disabled
            // flag. Because it is remembered, it survives recomposition but not leaving this
            // navigation content.
            val scrollState = rememberScrollState()
            // Read during composition, so this recomposes whenever scrolling changes it; the
            // activate button below stays disabled until the text is scrolled to its end.
            val canScrollForward = scrollState.canScrollForward
            val handler = LocalUriHandler.current

            // The inner column is weighted 1f, so it takes whatever height is left after the
            // footer box is measured. The footer stays pinned at the bottom and only the
            // disclaimer content scrolls.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
            ) {
                // Scrollable Content
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .weight(1f)
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Yellow icon container with alert triangle
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(AppColor.Accent.yellow),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            modifier = Modifier.size(32.dp),
                            painter = painter(AppIcons.alertTriangle),
                            contentDescription = "",
                            tint = AppColor.Primary.deepBlue
                        )
                    }

                    // Title
                    AppText(
                        text = stringResource(R.string.smart_charging_disclaimer_title),
                        font = AppFont.titleMedium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.width(256.dp)
                    )

                    // Description
                    AppTextAsList(
                        text = stringResource(R.string.smart_charging_disclaimer_text)
                    )
                }

                RoundedCornerShape(12.dp)
                // The footer is a sibling of the scrolling column, not a child of it, so the two
                // buttons are always visible whatever the scroll position.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColor.bgGrey)
                        .shadow(
                            elevation = 12.dp,
                            spotColor = Color.Black.copy(alpha = 0.25f)
                        )

                    ,
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .background(AppColor.bgGrey)
                            .padding(
                                horizontal = 20.dp,
                                vertical = 16.dp
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(
                            16.dp
                        )
                    ) {

                        // isDisabled mirrors canScrollForward. If the text is long and the user is
                        // part-way down, the value is true and the button is disabled. Once the
                        // user reaches the bottom, it flips to false and the button is enabled. If
                        // the text fits without scrolling, canScrollForward is false from the
                        // start and the button is enabled at once.
                        AppButton(

                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.smart_charging_action_activate),
                            type = AppButtonType.Primary,
                            size = AppButtonSize.Large,
                            isDisabled = canScrollForward,
                            onClick = { viewModel.sendEvent(DisclaimerEvent.EnableVehicleSmartChargingPolicy) }
                        )

                        // The context captured from LocalContext at the top of the screen is
                        // passed inside the event, and the view model handles the help action with
                        // it.
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.smart_charging_disclaimer_more_info),
                            type = AppButtonType.Secondary,
                            size = AppButtonSize.Large,
                            icon = AppButtonIcon.End(AppIcons.help),
                            onClick = { viewModel.sendEvent(DisclaimerEvent.OpenHelp(context))}
                        )

                    }
                }
            }
        }
    }
    // The alert sits outside the LoadingContainer call and reads from the whole view model, so it
    // is composed whether or not the loading overlay is showing.
    AppErrorAlert(viewModel)
}

/**
 * The preview builds a real DisclaimerViewModel with a new EnodeRepository and leaves onBack at
 * its null default, so the back action does nothing here.
 */
@Composable
@Preview(showBackground = true)
private fun DisclaimerScreenPreview() {
    DisclaimerScreen(
        viewModel = DisclaimerViewModel( "0", EnodeRepository()),
    )
}
