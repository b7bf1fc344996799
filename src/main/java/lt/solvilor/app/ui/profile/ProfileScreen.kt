/*
 * Renders the profile screen from the state flow and busy flag of a ProfileViewModel, and sends
 * every user action back to it as a ProfileScreenEvent through model.sendEvent. One-off events
 * from model.events go to a ProfileUiEventCollector, and each lifecycle resume asks the model to
 * reload user data. Navigation actions in the state are consumed during composition and passed to
 * the caller. Boolean flags in the state decide which dialog or modal is shown. The content runs
 * top to bottom: greeting and avatar, "blocks" widget cards, houses, vehicles, "list" widgets,
 * then log-out and delete.
 */
package lt.solvilor.app.ui.profile

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.solvilor.app.R
import lt.solvilor.app.data.DeviceType
import lt.solvilor.app.data.Device
import lt.solvilor.app.data.Gender
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.data.HouseType
import lt.solvilor.app.data.UserAvatar
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonIcon
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppSystemMessage
import lt.solvilor.app.design.components.AppSystemMessageType
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.feature.menu.menu.components.ImageBase64
import lt.solvilor.app.feature.menu.menu.components.LinkItemList
import lt.solvilor.app.ui.common.loading.LoadingContainer
import lt.solvilor.app.ui.profile.modals.ProfileIconModal

@Composable
fun ProfileScreen(modifier: Modifier = Modifier, model: ProfileViewModel = viewModel(), onNavigateAction: (ProfileNavigateAction) -> Unit = {}) {

    val context = LocalContext.current
    // A safe cast, so activity is null when the composition's context is not an Activity;
    // remember(context) redoes the cast only if the context changes.
    val activity = remember(context) { context as? Activity }

    // Reading .value here makes the whole screen recompose on each new ProfileState.
    val state = model.state.collectAsState().value
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer below is created once per lifecycleOwner, and rememberUpdatedState lets it
    // still call the newest lambda. The inner remember(model) keeps that lambda the same object
    // for as long as the model is the same.
    val updatedUpdateUserData by rememberUpdatedState(remember(model) { { model.doUpdateUserData() } })
    val isBusy = model.isBusy.collectAsState().value

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        model.events.collect(ProfileUiEventCollector(model, context, activity))
    }

    // Refresh the user data every time the screen is resumed
    DisposableEffect(lifecycleOwner) {
        // Lifecycle replays events up to its current state when an observer is added, so a screen
        // that is already resumed also gets an ON_RESUME and refreshes on its first composition.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                updatedUpdateUserData()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it outliving the screen, and stops a second
        // observer piling up when lifecycleOwner changes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // This runs in composition, not in an effect. The model is told the action is handled before
    // the callback runs, so the state it emits next no longer carries that action.
    state.navigateAction?.also {
        model.onNavigationActionHandled()
        onNavigateAction(it)
    }

    // The dialog stays in composition while the flag is true. Both buttons only send events, so
    // hiding it is left to the next state the model emits.
    if (state.showLogoutProfileDialog) {
        AppAlertDialog(
            title = stringResource(R.string.profile_logout_alert_title),
            description = stringResource(R.string.profile_logout_alert_message),
            acceptButton = AlertAction(
                label = stringResource(R.string.profile_logout_alert_logout),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.ConfirmLogOut) } }
            ),
            dismissButton = AlertAction(
                label = stringResource(R.string.general_cancel),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.DismissLogOut) } }
            ),
        )
    }

    // Same pattern as the log-out dialog: accept sends ConfirmDeleteProfile and the "stay" button
    // sends DismissDeleteProfile.
    if (state.showDeleteProfileDialog) {
        AppAlertDialog(
            title = stringResource(R.string.profile_delete_alert_title),
            description = stringResource(R.string.profile_delete_alert_message),
            acceptButton = AlertAction(
                label = stringResource(R.string.profile_delete_alert_action_delete),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.ConfirmDeleteProfile) } }
            ),
            dismissButton = AlertAction(
                label = stringResource(R.string.profile_delete_alert_action_stay),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.DismissDeleteProfile) } }
            ),
        )
    }

    if (state.showSelectProfileImageModal) {
        val gender = state.gender ?: Gender.UNKNOWN
        val storedAvatar = state.avatarName
        // A stored avatar key wins. Otherwise the default for the gender is used, with a null
        // gender treated as UNKNOWN. For example, avatarName null and gender FEMALE gives
        // UserAvatar.defaultFor(FEMALE).key.
        val selectedAvatarKey = remember(storedAvatar, state.gender) {
            storedAvatar ?: UserAvatar.defaultFor(gender).key
        }
        // onSaveClick gets the key the user picked and wraps it in SaveProfileImage.
        ProfileIconModal(
            selectedKey = selectedAvatarKey,
            onDismiss = remember(model) { { model.sendEvent(ProfileScreenEvent.DismissChangeProfileImageModal) } },
            onSaveClick = remember(model) { { icon: String -> model.sendEvent(ProfileScreenEvent.SaveProfileImage(icon)) } },
        )
    }

    // This alert has no accept action; its only button sends HideObjectPendingAlert.
    if (state.showObjectPendingAlert) {
        AppAlertDialog(
            description = stringResource(R.string.profile_object_pending_message),
            dismissButton = AlertAction(
                label = stringResource(R.string.general_ok),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.HideObjectPendingAlert) } },
            ),
        )
    }

    // LoadingContainer gets isBusy, a separate flow from state, and wraps all content.
    LoadingContainer(
        isLoading = isBusy,
        modifier = Modifier.fillMaxSize(),
    ) {

        AppNewTopNavigation(
            gradientColor = AppColor.Opacity.brightBlue16
        ) {

            UserInfo(model, state)

            Spacer(modifier = Modifier.height(40.dp))

            Column(
                modifier = Modifier.padding(horizontal = 20.dp)
            ) {
                // The banner and its 32dp gap are both left out when the account needs no
                // verification.
                if (state.showNotVerifiedMessage) {
                    AppSystemMessage(
                        stringResource(R.string.profile_autheticate_account_message),
                        AppSystemMessageType.Yellow,
                        stringResource(R.string.profile_autheticate_account_button_title),
                        false,
                        onActionClick = remember(model) { { model.sendEvent(ProfileScreenEvent.AuthenticateProfile) } },
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                }

                // Every widget of type "blocks" adds its cards to this one row, and each card has
                // weight 1f. For example, two such widgets with 2 and 1 items give three cards,
                // each a third of the width after spacing.
                Row (
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    state.widgets.forEach {
                        // A widget with null options or null items yields null cards and adds
                        // nothing.
                        if (it.type == "blocks") {
                            val cards = it.options?.items?.map { item -> item.toInfoCard() }
                            // The click lambda is remembered per card, so a changed card gets a
                            // fresh lambda. It sends the card's action type together with its
                            // link.
                            cards?.forEachIndexed { index, card ->
                                SmallCard(
                                    title = card.title,
                                    iconSrc = card.icon64,
                                    onClick = remember(model, card) { { model.sendEvent(ProfileScreenEvent.WidgetAction(card.actionType), card.actionLink) } },
                                    modifier = Modifier.weight(1f)
                                )
                                // A spacer goes only between cards of the same widget. With 3
                                // cards, spacers follow index 0 and 1; cards from the next widget
                                // get no leading spacer.
                                if (index < cards.size - 1) {
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                ApartmentsSection(state.userObjects, model)

                VehiclesSection(model)

                // "list" widgets come after the vehicles, one block each. A widget is skipped when
                // it has no items, or when its title is null or has no characters, even if it has
                // links.
                state.widgets.forEach {
                    if (it.type == "list") {
                        val links = it.options?.items?.map { item -> item.toLink() }
                        if (links != null && it.title?.isNotEmpty() == true) {
                            Spacer(modifier = Modifier.height(32.dp))
                            SectionTitle(it.title)
                            // The lambda captures only the model, so remembering it on model alone
                            // is enough; each link passes its own action type and URL.
                            LinkItemList(items = links, onClick = remember(model) { { link -> model.sendEvent(ProfileScreenEvent.WidgetAction(link.actionType), link.url) } })
                        }
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                BottomSection(model)

                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}

/**
 * Shows a gendered greeting and name beside the avatar, which opens the avatar picker when tapped.
 */
@Composable
private fun UserInfo(model: ProfileViewModel, profileState: ProfileState) {
    val gender = profileState.gender ?: Gender.UNKNOWN
    // Exhaustive over Gender, so adding a value to it forces a new greeting string here.
    val greetingRes = when (gender) {
        Gender.MALE -> R.string.profile_greeting_male
        Gender.FEMALE -> R.string.profile_greeting_female
        Gender.UNKNOWN -> R.string.profile_greeting_unknown
    }
    // Falls back from greetingName to the user's email, then to an empty text when both are null.
    val greetingName = profileState.greetingName ?: profileState.userEmail.orEmpty()
    // fromKey gives null for a null or unknown key, so the image then falls back to the gender
    // default. This matches the key choice made for the picker modal.
    val avatarResId = remember(profileState.avatarName, profileState.gender) {
        val selectedAvatar = UserAvatar.fromKey(profileState.avatarName)
        selectedAvatar?.resId ?: UserAvatar.defaultFor(gender).resId
    }
    Row (
        modifier = Modifier
            .height(88.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column (
            modifier = Modifier
                .height(64.dp)
                .weight(1f)
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = stringResource(greetingRes),
                color = AppColor.Text.primary,
                style = AppFont.labelLarge
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = greetingName,
                color = AppColor.Text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppFont.titleLarge
            )
        }

        ClickableAvatar(
            avatarResId = avatarResId,
            onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.ChangeProfileImage) } },
        )

        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * An 88dp round avatar image that shows a grey overlay while pressed, used here instead of a
 * ripple.
 */
@Composable
fun ClickableAvatar(
    @DrawableRes avatarResId: Int,
    onClick: () -> Unit
) {
    // The same interaction source goes to clickable, so isPressed follows real presses on the
    // image.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    Image(
        painter = painterResource(id = avatarResId),
        contentDescription = "",
        modifier = Modifier
            .size(88.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .drawWithContent {
                drawContent()
                // The overlay is a rectangle, but clip(CircleShape) comes earlier in the modifier
                // chain, so it is drawn as a circle over the image.
                if (isPressed) drawRect(color = AppColor.Opacity.coolGrey12)
            },
        contentScale = ContentScale.Crop,
    )
}

/**
 * A fixed 100dp tile with an icon and a label. While pressed, the background colour of
 * AppElevation changes, since no ripple is shown.
 */
@Composable
private fun SmallCard(modifier: Modifier = Modifier, title: String, iconSrc: String?, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    AppElevation(
        modifier = modifier,
        elevation = 0.dp,
        backgroundColor = if (isPressed) AppColor.Opacity.coolGrey12 else AppColor.Neutrals.white,
    ) {
        Column(
            modifier = Modifier
                .height(100.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageBase64(
                modifier = Modifier.size(24.dp, 24.dp),
                base64String = iconSrc ?: "",
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = title,
                color = AppColor.Text.primary,
                style = AppFont.labelMedium
            )
        }
    }
}

/**
 * Lists the user's objects (houses) under a header, then a button to add one. The button is a
 * large primary button when the list is empty and a link button otherwise, and both send the same
 * event.
 */
@Composable
private fun ApartmentsSection(userObjects: List<UserObjectData>, model: ProfileViewModel) {
    Column (modifier = Modifier) {

        Text(
            text = stringResource(R.string.profile_my_houses).uppercase(),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = AppColor.Text.secondary,
            style = AppFont.overline
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Each object is followed by 8dp, and the list ends with another 8dp.
        if (userObjects.isNotEmpty()) {
            userObjects.forEach {
                AppElevation(elevation = 0.dp) {
                    // Uses the drawable named after the house type when it exists, and the generic
                    // house icon otherwise.
                    val icon = houseTypeIconPainter(it.getHouseType()) ?: painter(AppIcons.house)
                    Box (
                        modifier = Modifier
                            .padding(horizontal = 4.dp, vertical = 8.dp)
                            .background(Color.White),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Name order: the trimmed "user_object_name" profile value, then the
                        // trimmed name, then a fixed placeholder. For example, a profile value of
                        // "  " trims to nothing and falls through to name.
                        val name = it.getProfile("user_object_name")?.trim()?.takeIf { i -> i.isNotEmpty() }
                            ?: it.name?.trim()?.takeIf { i -> i.isNotEmpty() }
                            ?: "{add name}"
                        // The trailing chevron appears only for confirmed objects.
                        AppTwoLineListItem(
                            title = name,
                            subtitle = if (it.isPending) {
                                // Pending objects show their object number, with 0 when it is
                                // null, instead of the address.
                                stringResource(R.string.object_no_with_number, it.`object`.number ?: 0)
                            } else {
                                it.address.orEmpty()
                            },
                            iconPainter = icon,
                            trailingPainter = if (it.isConfirmed) painter(AppIcons.chevronRight) else null,
                            belowSubtitleContent = if (it.isPending) {
                                // Only pending objects get extra content below the subtitle.
                                ComposableSingletonsProfileScreen.lambda247090289
                            } else {
                                null
                            },
                            onClick = remember(it, model) {
                                { if (it.isConfirmed) {
                                    // Only confirmed objects navigate. Any other object, pending
                                    // or not, shows the pending alert on click.
                                    model.sendEvent(ProfileScreenEvent.NavigateToUserObject(it.uoid))
                                } else {
                                    model.sendEvent(ProfileScreenEvent.ShowObjectPendingAlert)
                                }}
                            },
                            trailingTint = AppColor.Text.primary,
                            iconBackgroundColor = AppColor.Opacity.brightBlue16,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (userObjects.isEmpty()) {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.object_add),
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                icon = AppButtonIcon.Start(AppIcons.plus),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.AddUserObjectClick) } },
            )
        } else {
            AppLinkButton(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.object_add_another),
                type = AppLinkButtonType.Medium,
                icon = AppLinkButtonIcon.Start(AppIcons.plus),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.AddUserObjectClick) } },
            )
        }
    }
}

/**
 * Reads the state flow again itself rather than taking state as a parameter. It lists only devices
 * whose type is VEHICLE, and a null userData or device list gives an empty list.
 */
@Composable
private fun VehiclesSection(model: ProfileViewModel) {
    val state by model.state.collectAsState()
    val devices: List<Device> = state.userData?.devices
        ?.filter { it.type == DeviceType.VEHICLE }
        .orEmpty()

    Spacer(modifier = Modifier.height(32.dp))
    Column (modifier = Modifier) {

        Text(
            text = stringResource(R.string.profile_header_my_evs).uppercase(),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = AppColor.Text.secondary,
            style = AppFont.overline
        )

        Spacer(modifier = Modifier.height(16.dp))

        devices.forEach {
            AppElevation(elevation = 0.dp) {

                Box (
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 8.dp)
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The title falls back from name to brand to the id as text. For example, a
                    // device with id 0 and neither name nor brand shows "0".
                    AppTwoLineListItem(
                        title = it.name ?: it.brand ?: it.id.toString(),
                        subtitle = it.model,
                        iconPainter = painter(AppIcons.electricCar),
                        trailingPainter = painter(AppIcons.chevronRight),
                        onClick = remember(it, model) { { model.sendEvent(ProfileScreenEvent.NavigateToSmartCharging(it)) } },
                        trailingTint = AppColor.Text.primary,
                        iconBackgroundColor = AppColor.Opacity.brightBlue16
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Same event either way; only the label depends on whether any vehicle is listed.
        AppLinkButton(
            modifier = Modifier.fillMaxWidth(),
            label = if (devices.isEmpty()) {
                stringResource(R.string.profile_add_new_ev_button_title)
            } else {
                stringResource(R.string.profile_add_ev_button_title)
            },
            type = AppLinkButtonType.Medium,
            icon = AppLinkButtonIcon.Start(AppIcons.plus),
            onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.AddVehicleClick) } },
        )
    }
}

/**
 * Renders nothing for an empty list. Otherwise each vehicle is a row with the same title and its
 * connector title as subtitle.
 */
@Composable
private fun GridioVehiclesSection(vehicles: List<GridioVehicle>, model: ProfileViewModel) {
    if (vehicles.isNotEmpty()) {
        Spacer(modifier = Modifier.height(32.dp))
        Column(modifier = Modifier) {

            Text(
                text = stringResource(R.string.profile_header_my_evs).uppercase(),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = AppColor.Text.secondary,
                style = AppFont.overline
            )

            Spacer(modifier = Modifier.height(16.dp))

            vehicles.forEach {
                AppElevation(elevation = 0.dp) {

                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp, vertical = 8.dp)
                            .background(Color.White),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The click carries no vehicle data, so every row sends the same
                        // NavigateToGridio event.
                        AppTwoLineListItem(
                            title = stringResource(R.string.profile_ev_charge_title),
                            subtitle = it.connector_data?.title,
                            iconPainter = painter(AppIcons.electricCar),
                            trailingPainter = painter(AppIcons.chevronRight),
                            onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.NavigateToGridio) } },
                            trailingTint = AppColor.Text.primary,
                            iconBackgroundColor = AppColor.Opacity.brightBlue16
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            AppLinkButton(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.profile_add_ev_button_title),
                type = AppLinkButtonType.Medium,
                icon = AppLinkButtonIcon.Start(AppIcons.plus),
                onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.AddVehicleClick) } },
            )
        }
    }
}

// Looks up a drawable named after the house type; null when there is none
@Composable
private fun houseTypeIconPainter(type: HouseType): Painter? {
    val context = LocalContext.current

    // A type whose value is v maps to ic_v, and OTHER maps to ic_v_house. Remembered per type.
    val resName = remember(type) {
        val base = "ic_${type.value}"
        if (type == HouseType.OTHER) "${base}_house" else base
    }

    val resId = remember(type) {
        // getIdentifier returns 0 when no drawable has that name. The result is remembered on type
        // only, not on context.
        context.resources.getIdentifier(resName, "drawable", context.packageName)
    }

    // The 0 result becomes null, so callers can supply their own fallback icon.
    return resId.takeIf { it != 0 }?.let { painterResource(it) }
}

/**
 * A 129dp-high block with the log-out item and the delete item separated by a divider. The delete
 * item uses the red text colour.
 */
@Composable
private fun BottomSection(model: ProfileViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(129.dp)
    ) {
        ProfileTransparentItem(
            title = stringResource(R.string.profile_logout),
            icon = AppIcons.logout,
            contentColor = AppColor.Text.primary,
            onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.LogOutClick) } },
        )

        Spacer(modifier = Modifier.height(4.dp))

        AppDivider(padding = 12.dp)

        Spacer(modifier = Modifier.height(4.dp))

        ProfileTransparentItem(
            title = stringResource(R.string.profile_delete),
            icon = AppIcons.trash,
            contentColor = AppColor.Text.redDark,
            onClick = remember(model) { { model.sendEvent(ProfileScreenEvent.DeleteProfileClick) } },
        )
    }
}

/**
 * A 56dp full-width row with an icon and title in one colour. While pressed it gets a rounded grey
 * background instead of a ripple.
 */
@Composable
private fun ProfileTransparentItem(
    title: String,
    icon: AppIcon,
    contentColor: Color,
    onClick: () -> Unit = {},
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The background is drawn with the same 12dp rounded shape as the clip that follows, so the
    // pressed colour and the touch area share the corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(
                color = if (isPressed) AppColor.Opacity.coolGrey12 else AppColor.transparent,
                shape = RoundedCornerShape(12.dp),
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Spacer(modifier = Modifier.width(12.dp))

        Icon(painter(icon), "", tint = contentColor)

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = title,
            color = contentColor,
            style = AppFont.bodyLarge
        )
    }
}

/**
 * Uppercased header text with 12dp of space below it, used above each "list" widget.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title.uppercase(),
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(bottom = 12.dp),
        color = AppColor.Text.secondary,
        style = AppFont.overline
    )
}

/**
 * Builds the view model directly with three vehicle devices: one with a name and brand, and two
 * without, which exercises the fallbacks in the vehicle title.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ProfileScreenPreview() {
    ProfileScreen(
        model = ProfileViewModel(ProfileState(
            userData = UserData(id = 0, devices = mutableListOf(Device(id = 0, type = DeviceType.VEHICLE, name = "My Tes", brand = "Tes"), Device(id = 0, type = DeviceType.VEHICLE), Device(id = 0, type = DeviceType.VEHICLE)))
        ))
    )}
