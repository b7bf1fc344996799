/*
 * Renders the menu tab. The public MenuScreen collects MenuViewModel state, passes on any pending
 * navigation action, and shows two alert dialogs driven by state flags. It then hands layout to
 * the internal stateless overload. That overload reports the scroll offset, shows an account card
 * that opens the profile, and builds the sections listed in state.sections, sending taps back as a
 * MenuScreenEvent with an optional link.
 */
package lt.solvilor.app.feature.menu.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.feature.menu.menu.components.DevicesList
import lt.solvilor.app.feature.menu.menu.components.LinkItemList
import lt.solvilor.app.feature.menu.menu.components.MyAccountCard
import lt.solvilor.app.ui.profile.ProfileNewActivity

@Composable
fun MenuScreen(
    viewModel: MenuViewModel,
    onScroll: (Int) -> Unit = {},
    onNavigateAction: @Composable (action: MenuNavigateAction) -> Unit = {}
) {
    val state: MenuState by viewModel.state.collectAsState()

    // The action is reported as handled before it is passed to onNavigateAction, which is itself
    // composable and runs inside this composition.
    state.navigateAction?.also {
        viewModel.onNavigationActionHandled()
        onNavigateAction(it)
    }
    // Each dialog is shown only while its flag is true; its accept button sends a dismiss event,
    // and the view model is left to reset the flag.
    if (state.showCantAddInverterModal) AppAlertDialog(
        description = stringResource(id = R.string.add_device_cant_add_inverter_message),
        acceptButton = AlertAction(
            stringResource(id = R.string.add_device_cant_add_inverter_button_title),
            onClick = { viewModel.onMenuEvent(MenuScreenEvent.DissmissCantAddInverterModal) }
        ),
    )
    if (state.showAddObjectModal) AppAlertDialog(
        description = stringResource(id = R.string.add_inverter_add_object_alert_message),
        acceptButton = AlertAction(
            stringResource(id = R.string.general_ok),
            onClick = { viewModel.onMenuEvent(MenuScreenEvent.DissmissAddObjectModal) }
        ),
    )
    // Forwards each tap event and its optional link unchanged to onMenuEvent.
    MenuScreen(
        state = state,
        onClick = { event, link -> viewModel.onMenuEvent(event, link) },
        onScroll = onScroll,
    )
}

@Composable
internal fun MenuScreen(
    state: MenuState,
    onClick: (event: MenuScreenEvent, link: String?) -> Unit = { _, _ -> },
    onScroll: (Int) -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // Keyed on scrollState, so one collector runs per remembered scroll state; snapshotFlow emits
    // the pixel offset each time it changes, for example 0 and then 120 as the user scrolls down.
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.value }.collect { onScroll(it) }
    }

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(20.dp)
    ) {
        Spacer(Modifier.height(20.dp))
        // Starts the profile activity directly from the context, without going through onClick or
        // the view model.
        MyAccountCard {
            ProfileNewActivity.start(context)
        }
        Spacer(Modifier.height(32.dp))

        // Sections are matched by their type string, and any type other than "cards" or "list"
        // draws nothing. A matched section is skipped when its items are null or its title is null
        // or empty. An empty items list still draws the title and trailing spacer.
        state.sections.forEach { widget ->
            when (widget.type) {
                "cards" -> {
                    val items = widget.options?.items?.map { link -> link.toDevice() }
                    val title = widget.title

                    if (items != null && !title.isNullOrEmpty()) {
                        SectionTitle(title)
                        DevicesList(devices = items) { item ->
                            val type = item.actionType ?: return@DevicesList
                            onClick(MenuScreenEvent.Widget(type), item.actionLink)
                        }
                        Spacer(Modifier.height(32.dp))
                    }
                }

                "list" -> {
                    val items = widget.options?.items?.map { link -> link.toLink() }
                    val title = widget.title

                    if (items != null && !title.isNullOrEmpty()) {
                        SectionTitle(title)
                        // Every link tap produces an event, carrying the item's url as the link.
                        LinkItemList(items = items) { item ->
                            onClick(MenuScreenEvent.Widget(item.actionType), item.url)
                        }
                        Spacer(Modifier.height(32.dp))
                    }
                }
            }
        }

        // The version label is formatted into the string resource and centred below all sections.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.more_tab_app_version_title, "1.13.0(27).release"),
            style = AppFont.bodySmall,
            color = AppColor.Text.secondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
fun SectionTitle(title: String) {
    // The title is shown upper-cased, so "devices" is drawn as "DEVICES".
    Text(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(bottom = 16.dp),
        text = title.uppercase(),
        style = AppFont.overline,
        color = AppColor.Text.secondary,
    )
}

@Composable
private fun MenuScreenPreview() {
    PreviewColumn(0.dp, false) {
        // Uses a default MenuState and the no-op default callbacks, so taps and scrolling do
        // nothing in the preview.
        MenuScreen(state = MenuState())
    }
}
