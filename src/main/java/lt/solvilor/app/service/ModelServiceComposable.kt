/*
 * Picks a stored modal for a screen location and draws toast-type modals as an elevated card.
 * CheckForModals reads prefs.userModals once per location, holds the pick in remembered state and
 * passes AppToastModal a closer that clears that state. AppToastModal renders the card and calls
 * onClose from either close button or after the "Learn more" action. ModalPreview shows a sample
 * toast in the IDE.
 */
package lt.solvilor.app.service

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.data.ModalToast
import lt.solvilor.app.data.ModalType
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.ui.modal.ToastModal

// Shows the first stored modal matching this location (or having no location at all).
@Composable
fun CheckForModals(prefs: Prefs, location: ModalLocation, modifier: Modifier = Modifier) {
	// A null list or no match composes nothing; a modal with no location matches every screen.
	// Remembered, so the toast stays once ModalService has logged it and taken it off the list.
	var shown by remember(location) { mutableStateOf(prefs.userModals?.firstOrNull { it.modalLocation == location || it.location == null }) }
	// Nothing is composed when no modal matched, or after the user closed it and shown became
	// null.
	val modal = shown ?: return
	// Only TOAST modals are drawn; a match of any other type composes nothing. Because remember is
	// keyed on location, moving to another location runs the lookup again.
	if (modal.modalType == ModalType.TOAST) AppToastModal(modal, modifier) { shown = null }
}

@Composable
fun AppToastModal(
	modal: ModalData,
	modifier: Modifier = Modifier,
	onClose: () -> Unit = {}
) {
	// Read during composition, because the click lambda below is not composable and cannot read
	// LocalContext itself.
	val context = LocalContext.current
	AppElevation(modifier, 8.dp) {
		Row(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
			// One of two close buttons, one at each end of the row; this one is nudged 8dp left
			// and up.
			AppIconButton(Modifier.offset((-8).dp, (-8).dp), AppIcons.close, "", AppIconButtonType.Simple, AppIconButtonSize.Small, onClick = onClose)
			// weight(1f) lets the content take all width left between the two close buttons.
			Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
				Image(painterResource(R.drawable.ic_prices_22), "", Modifier.size(70.dp))
				Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
					// Subject and message are each left out when the toast or that field is null.
					modal.toast?.subject?.let {
						AppText(it, Modifier.fillMaxWidth(), AppFont.bodyLargeBold)
					}
					modal.toast?.message?.let {
						AppText(it, Modifier.fillMaxWidth(), AppFont.bodyMedium)
					}
					// Runs the toast's action first and only then closes; modal.toast may be null
					// here.
					AppButton(Modifier.fillMaxWidth(), "Learn more", AppButtonType.TertiaryText, AppButtonSize.Small) {
						ToastModal.openAction(modal.toast, context)
						onClose()
					}
				}
				Image(painterResource(R.drawable.ic_prices_22), "", Modifier.size(70.dp))
			}
			AppIconButton(Modifier.offset(8.dp, (-8).dp), AppIcons.close, "", AppIconButtonType.Simple, AppIconButtonSize.Small, onClick = onClose)
		}
	}
}

@Preview
@Composable
fun ModalPreview() {
	Box(modifier = Modifier.padding(16.dp).fillMaxSize()) {
		// onClose keeps its empty default, so the preview's buttons do nothing.
		AppToastModal(
			modal = ModalData(
				0,
				toast = ModalToast(
					subject = stringResource(R.string.lorem_ipsum_shorter),
					message = stringResource(R.string.lorem_ipsum_medium)
				)
			),
			modifier = Modifier.align(Alignment.BottomCenter)
		)
	}
}
