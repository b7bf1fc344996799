package lt.solvilor.app.features.hvac.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.style.AppIcons

/**
 * Caps the width of the top navigation's content on wide screens.
 */
private val ROOT_CONTENT_MAX_WIDTH = 800.dp

/**
 * These three names only read and write the state's value. Which flag a state holds depends on
 * callers passing the matching MutableState.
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
 * Hides the confirmation before sending the event, so the dialog closes whatever the model then
 * does with the delete.
 */
private fun onDeleteConfirmed(model: HvacViewModel, deleteVisible: MutableState<Boolean>) {
    deleteVisible.isDeleteVisible = false
    model.sendEvent(HvacEvent.DeleteHvacConfirmed)
}

/**
 * Needed because the pull-to-refresh API is experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BoxScope.hvacLoadingContent(
    model: HvacViewModel,
    hvacState: State<HvacState>,
    title: String,
    color: Color,
    onBack: () -> Unit,
    menuVisible: MutableState<Boolean>,
    deleteVisible: MutableState<Boolean>,
    context: Context,
    modeSetState: State<ModeSetState>,
    sheetVisible: MutableState<Boolean>
) {
    val pullRefreshState = rememberPullToRefreshState()
    // The spinner follows isRefreshing from the state, not the gesture, so it stays until the
    // model clears that flag.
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
        // This stays composed while the exit slide runs after showIndication() turns false.
        animatedIndication(model, modeSetState)
    }
}

@Composable
private fun BoxScope.pullToRefreshContent(
    title: String,
    color: Color,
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
        mainTitle = title,
        onBackNavigationPressed = onBack,
        maxContentWidth = ROOT_CONTENT_MAX_WIDTH,
        elevation = 10.dp,
        mainTitleContainerColor = color,
        additionalOnRightSideContainerComposable = {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The menu shares this Box with the button, so it opens at the button's top-start
                // corner and goes away only through onDismissRequest.
                if (menuVisible.isMenuVisible) {
                    HvacViewMenu(
                        onDismissRequest = { menuVisible.isMenuVisible = false },
                        onDelete = { deleteVisible.isDeleteVisible = true }
                    )
                }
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
            hvacColumnContent(hvacState, model, context, modeSetState, sheetVisible, this, scrollState)
        }
    )
}
