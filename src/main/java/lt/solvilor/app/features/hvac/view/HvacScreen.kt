/*
 * Renders a thermostat control screen in Jetpack Compose and turns every user action into an
 * HvacEvent sent to HvacViewModel. HvacScreen collects the view model's device state and
 * mode-change state, owns a few local dialog flags, and passes all of them down through
 * HvacScreenContent, hvacLoadingContent and pullToRefreshContent into the scrollable body. The
 * body shows the current reading, a 270° gauge with a stepper, the last-update chip, the mode
 * picker, a schedule card and link widgets. No device value is written here; each change goes out
 * as an event and comes back through the collected state. While the mode-change state asks for an
 * indication, a cancelable saving banner slides up over the bottom of the screen.
 */
package lt.solvilor.app.features.hvac.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import kotlinx.coroutines.delay
import lt.solvilor.app.R
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppInfoBottomSheet
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppSmartCard
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.components.TwoLineListItemDefaults
import lt.solvilor.app.design.components.ValueStepper
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.hvac.hvacTemperature.TemperatureInputBottomSheet
import lt.solvilor.app.features.hvac.list.HvacListNavigateAction
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Entry point of the screen. Dialogs driven by view model state close only when the view model
 * clears its flag. Dialogs driven by the local MutableState flags open and close inside the
 * composition without any event. The flags live here so that children several levels down can
 * raise them while the dialogs stay at the top.
 */
@Composable
fun HvacScreen(
    viewModel: HvacViewModel,
    title: String,
    onBack: () -> Unit,
    onNavigateAction: (HvacListNavigateAction) -> Unit = {},
    onShowError: (String) -> Unit = {}
) {
    val context = LocalContext.current
    // collectAsState subscribes this composable to the flow, so any new HvacState triggers
    // recomposition of every reader of state.value below.
    val state = viewModel.state.collectAsState()
    val modeChangeState = viewModel.modeChangeState.collectAsState()
    // Despite its name, this flag is handed down as menuVisible and controls the overflow popup
    // menu in the top bar.
    val isModeSelectionShown = remember { mutableStateOf(false) }
    // Raised only by tapping the current-temperature row, where it arrives as flagState, and
    // lowered by the dialog below.
    val isCurrentTemperatureAlertShown = remember { mutableStateOf(false) }
    val isDeleteAlertShown = remember { mutableStateOf(false) }
    val shouldRevertModeOnModalDismiss = remember { mutableStateOf(true) }

    // Load device on first composition
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once each time the screen enters composition. If
        // the screen leaves and comes back, Load is sent again.
        viewModel.sendEvent(HvacEvent.Load)
    }

    // Error alert
    state.value.errorData?.let { error ->
        AppInfoBottomSheet(
            title = error.getTitle(context).orEmpty(),
            message = error.getMessage(context).orEmpty(),
            onDismiss = remember(viewModel) { { viewModel.sendEvent(HvacEvent.ErrorModalDismissed) } }
        )
    }

    // Offline alert
    if (state.value.isOfflineAlertVisible) {
        // The accept button and an outside dismiss send the same event, so the dialog stays up
        // until the view model sets isOfflineAlertVisible back to false.
        AppAlertDialog(
            title = stringResource(R.string.hvac_device_off_alert_title),
            description = stringResource(R.string.hvac_device_off_alert_message),
            acceptButton = AlertAction(
                label = stringResource(R.string.action_got_it),
                onClick = remember(viewModel) { { viewModel.sendEvent(HvacEvent.OfflineAlertDismissed) } }
            ),
            onDismiss = remember(viewModel) { { viewModel.sendEvent(HvacEvent.OfflineAlertDismissed) } }
        )
    }

    // Current temperature info alert
    if (isCurrentTemperatureAlertShown.value) {
        // This dialog is purely local. Both of its exits just lower the flag, and the view model
        // is not involved.
        AppAlertDialog(
            title = stringResource(R.string.hvac_current_temperature_alert_title),
            description = stringResource(R.string.hvac_current_temperature_alert_message),
            acceptButton = AlertAction(
                label = stringResource(R.string.action_got_it),
                onClick = { isCurrentTemperatureAlertShown.value = false }
            ),
            onDismiss = { isCurrentTemperatureAlertShown.value = false }
        )
    }

    // Temperature input bottom sheet
    if (state.value.isTemperatureInputModalVisible &&
        state.value.targetTemperature != null &&
        state.value.minTemperature != null &&
        state.value.maxTemperature != null) {
        // The non-null assertions rely on the enclosing condition, which requires all three
        // temperatures. If any of them is null, the sheet stays hidden even when
        // isTemperatureInputModalVisible is true. Saving sends TemperatureChanged and dismissing
        // sends DismissTemperatureInputModal; the sheet's visibility itself lives in view model
        // state.
        TemperatureInputBottomSheet(
            value = state.value.targetTemperature!!,
            minValue = state.value.minTemperature!!,
            maxValue = state.value.maxTemperature!!,
            step = viewModel.getTemperatureStep(),
            onSave = remember(viewModel) { { temp: Double -> viewModel.sendEvent(HvacEvent.TemperatureChanged(temp)) } },
            onDismiss = remember(viewModel) { { viewModel.sendEvent(HvacEvent.DismissTemperatureInputModal) } }
        )
    }

    // Delete HVAC confirmation
    if (isDeleteAlertShown.value) {
        // Confirm sends DeleteHvacConfirmed and then lowers the flag. Cancel and an outside
        // dismiss only lower it. The flag is raised from the delete row of the overflow menu.
        AppAlertDialog(
            title = stringResource(R.string.hvac_delete_hvac_alert_title),
            description = stringResource(R.string.hvac_delete_hvac_alert_message),
            acceptButton = AlertAction(
                label = stringResource(R.string.hvac_delete_hvac_alert_button_confirm_title),
                onClick = {
                    viewModel.sendEvent(HvacEvent.DeleteHvacConfirmed)
                    isDeleteAlertShown.value = false
                }
            ),
            dismissButton = AlertAction(
                label = stringResource(R.string.hvac_delete_hvac_alert_button_cancel_title),
                onClick = { isDeleteAlertShown.value = false }
            ),
            onDismiss = { isDeleteAlertShown.value = false }
        )
    }

    // Recomputed on every recomposition from the current state. A null result means the top bar
    // gets no gradient tint.
    val headerColor = headerGradientColor(state.value)
    val coroutineScope = rememberCoroutineScope()

    // Full screen layout with loading state
    LoadingContainer(
        isLoading = state.value.isLoading && !state.value.isRefreshing,
    ) {
        // The container's content receiver is handed on as a BoxScope, so the saving banner
        // further down can align to the bottom of this same box. The full-screen loader is
        // suppressed while isRefreshing is true, which leaves only the pull-to-refresh indicator
        // visible during a pull refresh.
        HvacScreenContent(viewModel, state, title, headerColor, onBack, isModeSelectionShown, isDeleteAlertShown, context, modeChangeState, isCurrentTemperatureAlertShown, this)
    }
}

/**
 * Adapter from HvacScreen's parameters to hvacLoadingContent. It needs the BoxScope as an explicit
 * argument because the extension it calls can only be invoked with such a receiver in scope.
 */
@Composable
private fun HvacScreenContent(
    model: HvacViewModel,
    state: State<HvacState>,
    title: String,
    headerColor: Color?,
    onBack: () -> Unit,
    isModeSelectionShown: MutableState<Boolean>,
    isDeleteAlertShown: MutableState<Boolean>,
    context: Context,
    modeChangeState: State<ModeSetState>,
    isCurrentTemperatureAlertShown:  MutableState<Boolean>,
    boxScope: BoxScope
) {
    with(boxScope) {
        hvacLoadingContent(model, state, title, headerColor, onBack, isModeSelectionShown, isDeleteAlertShown, context, modeChangeState, isCurrentTemperatureAlertShown)
    }
}

// 270° gauge arc: starts at 135° (bottom-left) and sweeps 270° clockwise to 45° (bottom-right).
private const val ARC_START_DEG = 135f
/**
 * Multiplied by the animated fill fraction for both the filled arc and the knob angle. For
 * example, a fill of 0.5 gives 135° of sweep and puts the knob at 270°, which is the top of the
 * circle because Compose angles grow clockwise from three o'clock.
 */
private const val ARC_SWEEP_DEG = 270f

/** Width of the arc track in dp. */
private val ARC_LINE_WIDTH: Dp = 8.dp

/** Diameter of the knob circle in dp. */
private val ARC_KNOB_DIAMETER: Dp = 24.dp

/**
 * This and the two properties below just read and write value. They are declared on every
 * MutableState<Boolean>, so any boolean state answers to all three names; they only make call
 * sites read by the role of the flag.
 */
private var MutableState<Boolean>.isMenuVisible: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.isSheetVisible: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.isDeleteVisible: Boolean
    get() = value
    set(value) { this.value = value }

/**
 * Lowers the delete flag and then sends DeleteHvacConfirmed, the reverse of the order used by the
 * confirm handler in HvacScreen. Either order ends with the dialog hidden and the event sent once.
 */
private fun onDeleteConfirmed(model: HvacViewModel, deleteVisible: MutableState<Boolean>) {
    deleteVisible.isDeleteVisible = false
    model.sendEvent(HvacEvent.DeleteHvacConfirmed)
}

/**
 * Stacks the pull-to-refresh body and the saving banner inside the caller's BoxScope. The banner
 * is declared after the PullToRefreshBox, so it draws on top of the body, aligned to the bottom
 * centre. The opt-in covers the Material 3 pull-to-refresh API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BoxScope.hvacLoadingContent(
    model: HvacViewModel,
    hvacState: State<HvacState>,
    title: String,
    color: Color?,
    onBack: () -> Unit,
    menuVisible: MutableState<Boolean>,
    deleteVisible: MutableState<Boolean>,
    context: Context,
    modeSetState: State<ModeSetState>,
    sheetVisible: MutableState<Boolean>
) {
    // Remembered so the gesture's progress survives recomposition while the user is still pulling.
    val pullRefreshState = rememberPullToRefreshState()
    // onRefresh only sends RefreshRequested. The spinner comes from isRefreshing, so it stays
    // visible until the view model reports the refresh as finished.
    PullToRefreshBox(
        isRefreshing = hvacState.value.isRefreshing,
        onRefresh = { model.sendEvent(HvacEvent.RefreshRequested) },
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        state = pullRefreshState
    ) {
        pullToRefreshContent(
            title,
            color,
            onBack,
            menuVisible,
            deleteVisible,
            hvacState,
            model,
            context,
            modeSetState,
            sheetVisible
        )
    }
    // Indication slides in from and out to the bottom edge
    AnimatedVisibility(
        visible = modeSetState.value.showIndication(),
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            targetOffsetY = { it }
        )
    ) {
        // The offset lambdas return the banner's full height, so it enters from, and leaves to, a
        // position entirely below the box's bottom edge. Visibility follows showIndication() on
        // the mode-change state.
        savingModeContent(model, modeSetState)
    }
}

/**
 * Builds the top bar, whose actions slot holds an overflow button and its popup menu. The bar's
 * scroll state is forwarded to the body, which scrolls beneath it.
 */
@Composable
private fun BoxScope.pullToRefreshContent(
    title: String,
    color: Color?,
    onBack: () -> Unit,
    menuVisible: MutableState<Boolean>,
    deleteVisible: MutableState<Boolean>,
    hvacState: State<HvacState>,
    model: HvacViewModel,
    context: Context,
    modeSetState: State<ModeSetState>,
    sheetVisible: MutableState<Boolean>
) {
    AppNewTopNavigation(
        title = title,
        onBack = onBack,
        gradientColor = color,
        actions = {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The menu is composed only while the flag is true. Its dismiss lowers the flag,
                // and its delete row raises deleteVisible, which HvacScreen turns into the delete
                // confirmation dialog.
                if (menuVisible.isMenuVisible) {
                    HvacViewMenu(
                        onDismissRequest = { menuVisible.isMenuVisible = false },
                        onDeleteRequest = { deleteVisible.isDeleteVisible = true }
                    )
                }
                // The tap only raises the menu flag. Closing the menu is left to the popup's own
                // dismiss path.
                AppIconButton(
                    icon = AppIcons.dotsVertical,
                    contentDescription = "",
                    type = AppIconButtonType.Simple,
                    size = AppIconButtonSize.Big,
                    onClick = {
                        menuVisible.isMenuVisible = true
                    }
                )
            }
        },
        content = { scrollState ->
            HvacScreenContent(hvacState, model, context, modeSetState, sheetVisible, scrollState)
        }
    )
}

// Body of the screen's main content: a loading view on first load, otherwise the
// thermostat controls, the schedule card and the link widgets.
@Composable
private fun ColumnScope.HvacScreenContent(
    stateHolder: State<HvacState>,
    model: HvacViewModel,
    context: Context,
    modeSetState: State<ModeSetState>,
    flagState: MutableState<Boolean>,
    scrollState: ScrollState,
) {
    // Reading value here ties this composable to state changes. The local copy keeps every branch
    // below working from the same snapshot during a single pass.
    val state = stateHolder.value

    // On first load, a centred hourglass and message replace all controls. headerGradientColor
    // also returns null in this case, so the bar has no tint.
    if (state.isFirstLoad) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 68.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(78.dp))
            Image(painter = painterResource(R.drawable.img_hourglass), contentDescription = null)
            AppText(
                text = stringResource(R.string.hvac_fetching_data_info),
                style = AppFont.bodyMedium,
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(40.dp))
        }
    } else {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tapping raises flagState, which is HvacScreen's isCurrentTemperatureAlertShown,
                // and that opens the current-temperature info dialog.
                HvacCurrentTemperatureView(
                    currentTemperature = state.currentTemperature,
                    formatValue = { formatTemperature(it) },
                    onInfoTap = { flagState.value = true },
                )

                // isManual is true for every mode other than Off, including Unknown. In those
                // modes the button uses the Selected style and a tap turns the device off. In Off
                // it uses the Elevated style and a tap turns it on.
                if (state.isTurnOffVisible) {
                    val isManual = state.currentMode != ThermostatMode.Off
                    // The click lambda is remembered against the State holders rather than their
                    // values, so it still reads the latest mode at tap time. toggleMode also
                    // re-checks allowChange, so a tap that lands just as a change starts does
                    // nothing.
                    AppIconButton(
                        icon = AppIcons.Misc.powerOnOff,
                        contentDescription = "",
                        type = if (isManual) AppIconButtonType.Selected else AppIconButtonType.Elevated,
                        size = AppIconButtonSize.Small,
                        isDisabled = !modeSetState.value.allowChange(),
                        onClick = remember(stateHolder, modeSetState, model) {
                            { toggleMode(model, modeSetState, stateHolder) }
                        }
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // The gauge takes the whole state snapshot and also asks the model directly whether
            // the stepper buttons are enabled.
            HvacTemperatureGauge(
                state = state,
                model = model,
                formatValue = { formatTemperature(it) },
            )

            Spacer(Modifier.height(48.dp))

            // HvacLastUpdatedView renders nothing when lastUpdatedAt is null, so no extra gap
            // appears beyond the surrounding spacers.
            HvacLastUpdatedView(lastUpdatedAt = state.lastUpdatedAt)

            // Mode selector, shown only when more than one mode is available.
            if (state.modesToDisplay.size > 1) {
                Spacer(Modifier.height(40.dp))
                // While allowChange is false, the whole picker is disabled. The selection lambda
                // is remembered per model and sends WorkModeChanged with the picked mode.
                ThermostatModePicker(
                    selected = state.currentMode,
                    modesToDisplay = state.modesToDisplay,
                    modesToDisable = state.modesToDisable,
                    onSelect = remember(model) { { mode -> model.sendEvent(HvacEvent.WorkModeChanged(mode)) } },
                    isEnabled = modeSetState.value.allowChange(),
                )
            }

            Spacer(Modifier.height(40.dp))

            // The schedule card takes no state or callbacks, so it looks the same for every
            // device.
            HvacScheduleCard()

            Spacer(Modifier.height(20.dp))

            // Each tap sends WidgetTapped with the link and a navigation context built from the
            // current Context. The lambda is rebuilt only when the model or the context changes.
            WidgetListSection(
                location = "home_hvac",
                onRowTap = remember(model, context) {
                    { link: Link -> tapWidget(model, context, link) }
                },
            )
        }
    }
}

/**
 * Power toggle. Off switches to TurnOn; any other mode sends WorkModeChanged to Off with its flag
 * set. When allowChange is false, the call does nothing.
 */
private fun toggleMode(
    model: HvacViewModel,
    modeSetState: State<ModeSetState>,
    state: State<HvacState>
) {
    if (modeSetState.value.allowChange()) {
        if (state.value.currentMode == ThermostatMode.Off) {
            model.sendEvent(HvacEvent.TurnOn)
        } else {
            model.sendEvent(HvacEvent.WorkModeChanged(ThermostatMode.Off, true))
        }
    }
}

/**
 * Packs the tapped link and a navigation context made from context into a WidgetTapped event.
 * Nothing navigates here; only the event is sent.
 */
private fun tapWidget(model: HvacViewModel, context: Context, link: Link) {
    model.sendEvent(
        HvacEvent.WidgetTapped(
            link,
            composeNavCtx(context)
        )
    )
}

/**
 * Connects the banner's cancel button to WorkModeCanceled. The action id is read at tap time and
 * is only non-null when the mode state is PENDING; in every other state the event carries null.
 */
@Composable
private fun AnimatedVisibilityScope.savingModeContent(
    model: HvacViewModel,
    modeSetState: State<ModeSetState>
) {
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
 * Yellow banner with a spinning loader, a pending message and a cancel button. The loader turns
 * 360° every 2000 ms with linear easing and then restarts, a steady 180° per second. A null
 * onCancel leaves the button tappable but without effect.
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

    // The shadow comes before the background in the chain, so it is drawn beneath the yellow fill.
    // Both use the same 12 dp rounded shape, so the shadow's outline matches the card.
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

            // align(Alignment.End) is available from the enclosing Column scope and pushes the
            // cancel button to the right edge of the banner.
            AppButton(
                modifier = Modifier.align(Alignment.End),
                text = stringResource(R.string.hvac_permanent_hold_cancel_action),
                type = AppButtonType.Elevated,
                onClick = { onCancel?.invoke() }
            )
        }
    }
}

/**
 * Picks the top bar tint. There is none during a generic or lost-connection error or on first
 * load. Otherwise the colour follows the mode: orange at 32% alpha for Heat, and two blues at 16%
 * alpha for Cool and Auto. Off, Unknown and any other mode also give null.
 */
@Composable
private fun headerGradientColor(state: HvacState): Color? {
    if (state.isGenericError || state.isLostConnectionError || state.isFirstLoad) return null
    return when (state.currentMode) {
        ThermostatMode.Heat ->
            AppColor.Accent.orange.copy(alpha = 0.32f)
        ThermostatMode.Cool ->
            AppColor.Accent.neutralBlue.copy(alpha = 0.16f)
        ThermostatMode.Auto ->
            AppColor.Primary.brightBlue.copy(alpha = 0.16f)
        else ->
            null
    }
}

/**
 * Formats to one decimal place plus a degree sign through String.format, which uses the default
 * locale. So 21.46 becomes "21.5°" where the locale uses a dot and "21,5°" where it uses a comma.
 * A null value gives the fixed placeholder instead.
 */
private fun formatTemperature(value: Double?): String =
    value?.let { String.format("%.1f°", it) } ?: "--,-°"

/**
 * Shows a title at full width in the medium title style, with 4 dp of padding above and 24 dp
 * below.
 */
@Composable
private fun HvacTitleView(title: String) {
    AppText(
        text = title,
        modifier = Modifier
            .padding(top = 4.dp, bottom = 24.dp)
            .fillMaxWidth(),
        style = AppFont.titleMedium,
        color = AppColor.Text.primary,
    )
}

/**
 * A caption above a row holding a thermometer icon, the formatted reading and an info icon. The
 * whole row is the tap target for onInfoTap. A null reading still shows, through formatValue's
 * placeholder, rather than being hidden.
 */
@Composable
private fun HvacCurrentTemperatureView(
    currentTemperature: Double?,
    formatValue: (Double?) -> String,
    onInfoTap: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = stringResource(R.string.hvac_current_temperature_title),
            style = AppFont.bodyMedium,
            color = AppColor.Text.primary,
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.clickable(
                onClick = onInfoTap,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = AppIcons.Misc.bottomFilledThermometer.painter(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColor.Text.primary,
            )
            Spacer(Modifier.size(4.dp))
            AppText(
                text = formatValue(currentTemperature),
                style = AppFont.bodyLargeBold,
                color = AppColor.Text.primary,
            )
            Spacer(Modifier.size(4.dp))
            Icon(
                painter = AppIcons.info.painter(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColor.Text.tertiary,
            )
        }
    }
}

// Position of value within min..max as a fraction clamped to 0..1; the divider guards against an empty range.
private fun arcProgress(min: Double, max: Double, value: Double): Float {
    // The 0.0001 floor keeps the division finite. Example: min 10, max 30, value 25 gives 15 / 20
    // = 0.75. With min and max both 0, the gauge's fallback for missing limits, this gives 0 /
    // 0.0001 = 0. If max is below min, any value above min ends up at 1 after clamping.
    val divider = (max - min).coerceAtLeast(0.0001)
    // Out-of-range values are clamped after dividing. A value of 35 in 10..30 gives 1.25, clamped
    // to 1; a value of 5 gives -0.25, clamped to 0.
    return ((value - min) / divider).toFloat().coerceIn(0f, 1f)
}

/**
 * HVAC temperature gauge: the arc, the target readout, the status badge,
 * the min and max labels and the temperature stepper.
 */
@Composable
private fun HvacTemperatureGauge(
    state: HvacState,
    model: HvacViewModel,
    formatValue: (Double?) -> String,
) {
    var alertVisible by remember { mutableStateOf(false) }
    // Starts false, so the first animation target is 0 and the arc begins empty.
    var expanded by remember { mutableStateOf(false) }

    // Missing limits or a missing target fall back to 0.0, which through arcProgress gives a fill
    // of 0. The knob is still hidden separately when the target is null.
    val minTemp = state.minTemperature ?: 0.0
    val maxTemp = state.maxTemperature ?: 0.0
    val targetTemp = state.targetTemperature ?: 0.0
    val progress = arcProgress(minTemp, maxTemp, targetTemp)
    // Animates toward 0 while collapsed and toward progress once expanded. Any later change of
    // progress also animates over 1000 ms, starting from the current value rather than jumping.
    val arcProgress =
        animateFloatAsState(
            targetValue = if (!expanded) 0f else progress,
            animationSpec = tween(durationMillis = 1000),
            label = "arcProgress",
        )

    // Start collapsed and expand right after the first frame so the arc animates in.
    LaunchedEffect(Unit) {
        // The short suspension lets the gauge compose first with target 0. Flipping expanded then
        // starts a 1000 ms sweep from empty instead of showing the final fill at once.
        delay(1L)
        expanded = true
    }

    // Keyed on Unit, so the effect is not restarted on recomposition. The call's returned result
    // is what Compose runs when the gauge leaves composition.
    DisposableEffect(Unit) {
        HvacScreenKtHvacTemperatureGaugeOnDispose(model)
    }

    // The first matching branch wins. The lost-connection title also applies when model.hvac is
    // null or reports not reachable, so an unreachable device shows it even with a known mode. A
    // generic error beats standby, and standby beats the mode. For example, a generic error while
    // in Heat shows the error title.
    val errorBadgeTitle = when {
        state.isLostConnectionError ||
            !(model.hvac?.isReachable ?: false) ->
            stringResource(R.string.hvac_device_mode_lost_connection_badge_title)
        state.isGenericError ->
            stringResource(R.string.hvac_device_mode_error_badge_title)
        state.isInStandby ->
            stringResource(R.string.hvac_device_mode_standby_badge_title)
        state.currentMode == ThermostatMode.Heat ->
            stringResource(R.string.hvac_device_mode_heat_badge_title)
        state.currentMode == ThermostatMode.Cool ->
            stringResource(R.string.hvac_device_mode_cool_badge_title)
        state.currentMode == ThermostatMode.Auto ->
            stringResource(R.string.hvac_device_mode_auto_badge_title)
        state.currentMode == ThermostatMode.Off ->
            stringResource(R.string.hvac_device_mode_off_badge_title)
        state.currentMode == ThermostatMode.Unknown ->
            stringResource(R.string.hvac_list_thermostat_state_unknown)
        else -> null
    }
    val currentTemperatureAlertTitle = errorBadgeTitle

    // Both enablement flags come from the model on each recomposition and feed the stepper's minus
    // and plus buttons.
    val isTemperatureDecreaseEnabled = model.isTemperatureDecreaseEnabled()

    val isTemperatureIncreaseEnabled = model.isTemperatureIncreaseEnabled()

    // Captured in composition because the Canvas draw block needs it to turn the dp constants into
    // pixels.
    val density = LocalDensity.current

    // Uses the badge title as its heading, so the dialog title follows the same priority order as
    // the chip and can be null.
    if (alertVisible) {
        val alertMessage = stringResource(R.string.hvac_current_temperature_alert_message)
        val actionGotIt = stringResource(R.string.action_got_it)
        AppAlertDialog(
            title = currentTemperatureAlertTitle,
            description = alertMessage,
            acceptButton =
                AlertAction(
                    label = actionGotIt,
                    onClick = {
                        alertVisible = false
                    },
                ),
            onDismiss = {
                alertVisible = false
            },
        )
    }

    // aspectRatio(1f) makes the box square at full width. Its children overlap: the canvas fills
    // it, the readout column is centred, and the bottom row aligns itself to the bottom.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding of half the stroke width shrinks the drawing area. The stroke is centred on
        // the area's edge, so this keeps its outer half inside the square.
        Canvas(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(ARC_LINE_WIDTH / 2),
        ) {
            // The animated State itself is passed, not its value, so the read happens during
            // drawing. Each animation frame then only redraws the canvas and does not recompose
            // the gauge.
            drawTemperatureGauge(density, state, arcProgress)
        }
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            AppText(
                formatValue(state.targetTemperature),
                modifier =
                    Modifier.clickable(interactionSource = null, indication = null) {
                        // The check reads the mode-change state at tap time, so the input sheet
                        // cannot open while a mode change is under way. The clickable has a null
                        // interaction source and indication, so it shows no ripple.
                        if (model.modeChangeState.value.allowChange()) {
                            model.sendEvent(HvacEvent.ShowTemperatureInputModal)
                        }
                    },
                font = AppFont.displayXXLarge,
                color = AppColor.Text.primary,
            )
            if (errorBadgeTitle != null) {
                // The chip is red for lost connection, a generic error or Unknown mode. Otherwise
                // it is dark grey in standby or Off and dark green otherwise. The type checks only
                // the state flags, not model.hvac reachability.
                AppChip(
                    label = errorBadgeTitle,
                    type =
                        if (
                            !state.isLostConnectionError &&
                                !state.isGenericError &&
                                state.currentMode != ThermostatMode.Unknown
                        ) {
                            if (!state.isInStandby && state.currentMode != ThermostatMode.Off) {
                                AppChipType.DarkGreen
                            } else {
                                AppChipType.DarkGrey
                            }
                        } else {
                            AppChipType.Red
                        },
                    leadingIcon =
                        if (
                            !state.isLostConnectionError &&
                                !state.isGenericError &&
                                state.currentMode != ThermostatMode.Unknown
                        ) {
                            // Standby is checked before the mode, so a device in standby shows the
                            // moon icon whatever its mode. Any mode not listed here gets no
                            // leading icon.
                            when {
                                state.isInStandby -> AppIcons.Misc.moon
                                state.currentMode == ThermostatMode.Cool -> AppIcons.Misc.cooling
                                state.currentMode == ThermostatMode.Heat -> AppIcons.Misc.heating
                                state.currentMode == ThermostatMode.Auto -> AppIcons.Misc.repeat
                                state.currentMode == ThermostatMode.Off -> AppIcons.Misc.powerOnOff
                                else -> null
                            }
                        } else {
                            // The red states use the red triangle icon, and shouldTintLeadingIcon
                            // is false for exactly these states, so the icon keeps its own
                            // colours.
                            AppIcons.alertTriangleRed
                        },
                    trailingIcon =
                        if (
                            state.isLostConnectionError ||
                                (state.isGenericError && model.interventionIds.isNotEmpty()) ||
                                state.currentMode == ThermostatMode.Unknown
                        ) {
                            // The info icon always appears for lost connection and Unknown mode.
                            // For a generic error, it appears only when model.interventionIds is
                            // non-empty.
                            AppIcons.info
                        } else {
                            null
                        },
                    shouldTintLeadingIcon =
                        !state.isLostConnectionError &&
                            !state.isGenericError &&
                            state.currentMode != ThermostatMode.Unknown,
                    onClick =
                        if (
                            !state.isLostConnectionError &&
                                !state.isGenericError &&
                                state.currentMode != ThermostatMode.Unknown
                        ) {
                            // Chips in the normal states are not clickable. Chips in the red
                            // states send ErrorBadgeTapped when tapped.
                            null
                        } else {
                            {
                                model.sendEvent(HvacEvent.ErrorBadgeTapped)
                            }
                        },
                )
            }
        }

        // offset moves the row 24 dp down when drawn without changing the box's measured size, so
        // the row overlaps into the 48 dp spacer that follows the gauge.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .offset(x = 0.dp, y = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(26.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppText(
                    stringResource(R.string.hvac_arc_min_label),
                    font = AppFont.units,
                    color = AppColor.Text.secondary,
                )
                AppText(
                    formatValue(state.minTemperature),
                    font = AppFont.units,
                    color = AppColor.Text.primary,
                )
            }

            // Only a direction is sent. The new target value is not computed here, and the stepper
            // buttons are gated by the model's enablement flags.
            ValueStepper(
                isMinusEnabled = isTemperatureDecreaseEnabled,
                isPlusEnabled = isTemperatureIncreaseEnabled,
                onMinus = {
                    model.sendEvent(HvacEvent.AdjustTargetTemperature(TemperatureAdjustDirection.DOWN))
                },
                onPlus = {
                    model.sendEvent(HvacEvent.AdjustTargetTemperature(TemperatureAdjustDirection.UP))
                },
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppText(
                    stringResource(R.string.hvac_arc_max_label),
                    font = AppFont.units,
                    color = AppColor.Text.secondary,
                )

                AppText(
                    formatValue(state.maxTemperature),
                    font = AppFont.units,
                    color = AppColor.Text.primary,
                )
            }
        }
    }
}

// Draws a 270° arc starting at 135°, its filled part and a knob at the fill's end.
private fun DrawScope.drawTemperatureGauge(
    density: Density,
    state: HvacState,
    fill: State<Float>,
) {
    // The stroke width in pixels. For example, 8 dp at a density of 3 gives 24 px.
    val stroke = density.run { ARC_LINE_WIDTH.toPx() }
    // Half the shorter side minus half the stroke. For a 300 px area and a 24 px stroke this gives
    // 138 px, the inner edge of the track; centerX and centerY are the middle of the area.
    val radius = size.minDimension / 2f - stroke / 2f
    val centerX = size.width / 2f
    val centerY = size.height / 2f

    // With no topLeft or size given, drawArc spans the whole drawing area, so the stroke is
    // centred 150 px from the middle in that example.
    drawArc(
        color = AppColor.Border.normal,
        startAngle = ARC_START_DEG,
        sweepAngle = ARC_SWEEP_DEG,
        useCenter = false,
        style = Stroke(width = stroke, cap = StrokeCap.Round),
    )

    // The sweep scales with the animated fill. At a fill of 0.75 it covers 202.5° and ends at
    // 337.5°, just above three o'clock on the right side.
    drawArc(
        color = AppColor.Neutrals.white,
        startAngle = ARC_START_DEG,
        sweepAngle = ARC_SWEEP_DEG * fill.value,
        useCenter = false,
        style = Stroke(width = stroke, cap = StrokeCap.Round),
    )

    // The knob is drawn only for a known target. Without one, the fill still animates, but toward
    // 0.
    if (state.targetTemperature != null) {
        val knobRadius = density.run { (ARC_KNOB_DIAMETER / 2).toPx() }
        // The knob angle matches the end of the filled arc. At fill 0.75 it is 0.75 × 270 + 135 =
        // 337.5°, converted to radians for cos and sin.
        val angle = Math.toRadians((fill.value * ARC_SWEEP_DEG + ARC_START_DEG).toDouble())
        // The knob sits on the stroke's outer edge distance from the centre
        val knobDistance = radius + stroke / 2f

        // knobDistance works out to half the shorter side, the same radius at which drawArc
        // centres its stroke, so the 24 dp knob sits centred on the 8 dp track and overlaps it on
        // both sides.
        drawCircle(
            color = AppColor.Neutrals.white,
            radius = knobRadius,
            center = Offset(
                x = centerX + cos(angle).toFloat() * knobDistance,
                y = centerY + knobDistance * sin(angle).toFloat()
            )
        )
    }
}

/**
 * Centres a grey chip with the refresh icon and the age of the last update. When the timestamp is
 * null, nothing is emitted.
 */
@Composable
private fun HvacLastUpdatedView(
    lastUpdatedAt: Long?
) {
    if (lastUpdatedAt == null) return
    // The age is computed only when this recomposes, so the label does not advance on its own
    // while the screen sits idle.
    val interval = formatShortInterval(lastUpdatedAt)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val message = stringResource(R.string.hvac_last_updated_at, interval)
        AppChip(modifier = Modifier, label = message, type = AppChipType.Grey, leadingIcon = AppIcons.refresh)
    }
}

/**
 * Turns a past epoch-millisecond timestamp into a seconds, minutes or hours string. The thresholds
 * are inclusive: 60 s stays in seconds. From 61 s to 3600 s minutes are rounded, so 90 s gives 2
 * and 3600 s gives 60. Above that hours are rounded, so 3601 s gives 1 and 5400 s gives 2.
 */
@Composable
@ReadOnlyComposable
private fun formatShortInterval(timestampMillis: Long): String {
    val nowMillis = System.currentTimeMillis()
    // Integer division truncates, so 59,999 ms counts as 59 s. A timestamp in the future is
    // clamped to 0 s.
    val totalSeconds = ((nowMillis - timestampMillis) / 1000).coerceAtLeast(0)

    return when {
        totalSeconds <= 60 -> stringResource(R.string.hvac_last_updated_interval_seconds, totalSeconds.toInt())
        totalSeconds <= 3600 -> stringResource(R.string.hvac_last_updated_interval_minutes, (totalSeconds.toDouble() / 60).roundToInt())
        else -> stringResource(R.string.hvac_last_updated_interval_hours, (totalSeconds.toDouble() / 3600).roundToInt())
    }
}

/**
 * Shows one equal-width card per entry in modesToDisplay, in list order. Heat, Cool and Auto get
 * titles and icons; any other mode gets a blank title and no icon. A card is enabled only if its
 * mode is absent from modesToDisable and isEnabled is true. isEnabled defaults to false, so
 * callers must pass it to get active cards. A null selected marks no card.
 */
@Composable
private fun ThermostatModePicker(
    selected: ThermostatMode?,
    modesToDisplay: List<ThermostatMode>,
    modesToDisable: List<ThermostatMode>,
    onSelect: (ThermostatMode) -> Unit,
    isEnabled: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        modesToDisplay.forEach { mode ->
            val title = when (mode) {
                ThermostatMode.Heat -> stringResource(R.string.hvac_mode_button_heat_title)
                ThermostatMode.Cool -> stringResource(R.string.hvac_mode_button_cool_title)
                ThermostatMode.Auto -> stringResource(R.string.hvac_mode_button_auto_title)
                else -> ""
            }

            val enabled =  !modesToDisable.contains(mode) && isEnabled
            val icon: AppIcon? = when(mode) {
                ThermostatMode.Heat -> AppIcons.Misc.heating
                ThermostatMode.Cool -> AppIcons.Misc.cooling
                ThermostatMode.Auto -> AppIcons.Misc.repeat
                else -> null
            }

            AppSmartCard(
                title = title,
                icon = icon,
                isSelected = selected == mode,
                isDisabled = !enabled,
                modifier = Modifier.weight(1f),
                onClick = { onSelect(mode) }
            )
        }
    }
}

@Composable
fun HvacViewMenu(
    onDismissRequest: () -> Unit,
    onDeleteRequest: (() -> Unit)? = null
) {
    Popup(onDismissRequest = onDismissRequest) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = AppColor.Neutrals.white,
                contentColor = AppColor.Text.primary,
            ),
            modifier = Modifier
                .wrapContentSize()
                .shadow(
                    elevation = 16.dp,
                    shape = RoundedCornerShape(10.dp),
                    ambientColor = AppColor.Neutrals.black.copy(alpha = 0.16f),
                    spotColor = AppColor.Neutrals.black.copy(alpha = 0.16f)
                )
        ) {
            // IntrinsicSize.Max makes the column as wide as its widest child. That lets the
            // fillMaxWidth delete row span the full card, so the whole row is tappable.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.width(IntrinsicSize.Max)
            ) {
                // The info icon only dismisses the menu; it sends no event.
                Icon(
                    painter = AppIcons.infoCircle.painter(),
                    contentDescription = null,
                    tint = AppColor.Text.primary,
                    modifier = Modifier
                        .clickable { onDismissRequest() }
                        .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                )
                if (onDeleteRequest != null) {
                    // The delete row exists only when onDeleteRequest is non-null. It closes the
                    // menu first and then calls onDeleteRequest, which on this screen raises the
                    // delete confirmation flag. The indication is null, so no ripple shows.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onDismissRequest()
                                    onDeleteRequest()
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AppText(
                            text = stringResource(R.string.button_delete),
                            style = AppFont.labelLarge,
                            color = AppColor.Semantic.warning,
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 12.dp,
                                    bottom = 12.dp,
                                    end = 16.dp
                                )
                        )
                    }
                }
            }
        }
    }
}

/**
 * A static schedule entry with no click handling. The chip draws over the list item's top-end
 * corner because both are children of one Box. The Box clips to the list item's own corner radius,
 * so the white background matches its shape.
 */
@Composable
private fun HvacScheduleCard() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(TwoLineListItemDefaults.metrics().cornerRadius))
            .background(AppColor.Neutrals.white)
    ) {
        AppTwoLineListItem(
            title = stringResource(R.string.hvac_schedule_mode_cell_title),
            modifier = Modifier.padding(
                start = 8.dp,
                top = 8.dp,
                bottom = 8.dp
            ),
            subtitle = stringResource(R.string.hvac_schedule_mode_cell_subtitle),
            iconPainter = AppIcons.calendarSchedule.painter(),
            iconTint = AppColor.Neutrals.coolGrey3,
        )
        AppChip(
            label = stringResource(R.string.hvac_schedule_mode_cell_badge_title),
            type = AppChipType.DarkYellow,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 8.dp,
                    end = 7.dp,
                )
        )
    }
}
