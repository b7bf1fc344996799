/*
 * Shows a bottom sheet for editing a phone number as a dialing code plus local digits. A zero-size
 * CountryCodePicker view is created only to supply the country dialog and the flag and dialing
 * code for the chosen country. An effect splits any incoming number into those two parts once per
 * distinct value, using the picker to recognise the country prefix. Saving joins the dialing code
 * and the trimmed local number and passes the result to the caller.
 */
package lt.solvilor.app.ui.profile.modals

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.annotation.DimenRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.hbb20.CountryCodePicker
import kotlinx.coroutines.delay
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppTextField
import lt.solvilor.app.design.components.AppTextFieldState
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Hosts the editor in a modal bottom sheet; dismissing the sheet only calls onDismiss, and the
 * caller decides from onSave and onDismiss when to stop showing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneNumberModal(
    phoneNumber: String?,
    error: String? = null,
    onSave: (String) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The partially expanded state is skipped, so the sheet opens straight to full height and
    // hides in one step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Created here and handed to ModalContent, which attaches it to the number field and requests
    // focus after a short delay.
    val firstFieldFocusRequester = remember { FocusRequester() }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        ModalContent(
            phoneNumber = phoneNumber,
            error = error,
            focusRequester = firstFieldFocusRequester,
            onSave = onSave
        )
    }
}

/**
 * Holds all editing state, drives the hidden picker and lays out the title, code selector, number
 * field and save button.
 */
@Composable
private fun ModalContent(
    phoneNumber: String?,
    error: String?,
    focusRequester: FocusRequester,
    onSave: (String) -> Unit
) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val corner = with(density) { 16.dp.toPx() }

    // Stores the user input local number digits
    var localNumber by rememberSaveable { mutableStateOf("") }
    // Stores the selected dialing code number
    var dialingCode by rememberSaveable { mutableStateOf("+370") }
    // Name code of the selected country, kept so the picker and flag come back with the code
    var countryNameCode by rememberSaveable { mutableStateOf("LT") }
    // The phoneNumber value already parsed into the fields, so user edits are kept
    var parsedNumber by rememberSaveable { mutableStateOf<String?>(null) }
    // Flag image (selected country flag)
    var flagRes by remember { mutableStateOf<Int?>(null) }
    // Plain remember, not saveable, because it holds a live View; it also keys the parsing effect,
    // so parsing waits until the picker exists.
    val ccpState = remember { mutableStateOf<CountryCodePicker?>(null) }

    // create and remember CountryCodePicker instance (we keep it hidden and launch dialog)
    AndroidView(
        modifier = Modifier.size(0.dp),
        factory = { _ ->
            CountryCodePicker(ContextThemeWrapper(ctx, R.style.AppTheme)).apply {
                setCountryPreference("LT,LV,EE,PL")
                // Uses the saved name code, so a recreated picker comes back on the country the
                // user last chose.
                setCountryForNameCode(countryNameCode) // saved country, Lithuania by default
                showFlag(true)
                useFlagEmoji(true)
                setDialogCornerRaius(24f)

                // Apply colors based on active theme
                setDialogSearchEditTextTintColor(ContextCompat.getColor(ctx, R.color.brightBlue_60))
                // All picker and dialog colours come from app colour resources, so they follow
                // whatever values the active theme's resources supply.
                setContentColor(ContextCompat.getColor(ctx, R.color.mainTextColor))
                setDialogTextColor(ContextCompat.getColor(ctx, R.color.mainTextColor))
                setDialogBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                // Set text size from resources in pixels
                setTextSize(pxFromSp(ctx, R.dimen.font_size_large).toInt())
                // Apply drawable as background
                setBackgroundResource(R.drawable.input_rounded_border)
                // 3 dp as pixels for vertical padding
                setPadding(0, dpToPx(ctx), 0, dpToPx(ctx))

                // Runs when the picker's selected country changes and keeps the dialing code, flag
                // and saved name code in step with it. For example, a code of 371 gives a
                // dialingCode of "+371".
                setOnCountryChangeListener {
                    dialingCode = "+${selectedCountryCode}"
                    flagRes = selectedCountryFlagResourceId
                    countryNameCode = selectedCountryNameCode
                }
                // initialize state
                flagRes = selectedCountryFlagResourceId

                // Set inside the factory as well as in update, so the parsing effect can start as
                // soon as the view is built.
                ccpState.value = this
                // Replaces the dialog title, search hint and no-result message with app strings
                // for every language the picker passes in.
                setCustomDialogTextProvider(object : CountryCodePicker.CustomDialogTextProvider {
                    override fun getCCPDialogTitle(
                        language: CountryCodePicker.Language,
                        defaultTitle: String
                    ): String {
                        // Returns the app string whatever the language; the default title passed
                        // in is ignored.
                        return ctx.getString(R.string.ccp_search_title)
                    }

                    override fun getCCPDialogSearchHintText(
                        language: CountryCodePicker.Language,
                        defaultSearchHintText: String
                    ): String {
                        return ctx.getString(R.string.ccp_search_hint)
                    }

                    override fun getCCPDialogNoResultACK(
                        language: CountryCodePicker.Language,
                        defaultNoResultACK: String
                    ): String {
                        return ctx.getString(R.string.ccp_search_no_result)
                    }
                })
            }
        },
        update = { view ->
            // keep reference to the current view
            if (ccpState.value != view) {
                // Writes only when the view actually changed, which avoids a state write, and with
                // it a recomposition, on every update pass.
                ccpState.value = view
            }
        }
    )

    // If phoneNumber param provided, parse it into dial code + local number
    LaunchedEffect(ccpState.value, phoneNumber) {
        // Leaves without doing anything until the picker view exists. The effect is keyed on
        // ccpState.value, so it runs again once the view is set.
        val picker = ccpState.value ?: return@LaunchedEffect
        // A null or blank number leaves the fields at their defaults: "+370" and an empty local
        // number.
        if (phoneNumber.isNullOrBlank()) return@LaunchedEffect
        // parsedNumber is saveable, so recomposition or recreation with the same phoneNumber does
        // not overwrite what the user has typed since. A new phoneNumber value is parsed again.
        if (parsedNumber == phoneNumber) return@LaunchedEffect
        parsedNumber = phoneNumber

        // normalize format
        var digits = phoneNumber.replace(Regex("[^+0-9]"), "")
        // Treats a leading "00" as the international prefix. For example, "0037061234567" becomes
        // "+37061234567".
        if (!digits.startsWith("+") && digits.startsWith("00")) {
            digits = "+" + digits.drop(2)
        }

        if (digits.startsWith("+")) {
            // drop leading +
            var raw = digits.drop(1)
            // Keep digits up to the first non-digit character
            val sbDigits = StringBuilder()
            // The regex left only '+' and digits, so this loop stops only at a second '+'. For
            // example, "+370+1" yields raw "370".
            for (c in raw) {
                if (c.isDigit()) sbDigits.append(c) else break
            }
            raw = sbDigits.toString()

            // Try to match the longest possible country code (try longest -> 1)
            var matched = false
            // The picker's selection is captured here because every attempt below can change it,
            // and a failed parse must restore it.
            val previousNameCode = countryNameCode
            val previousDialingCode = dialingCode
            // Tries prefixes from at most four digits down to one, so the longest code the picker
            // accepts wins. For a raw value of "37061234567" it tries "3706", then "370", and so
            // on.
            val maxLen = minOf(4, raw.length)
            for (len in maxLen downTo 1) {
                val prefix = raw.substring(0, len)
                // A prefix that cannot be parsed as an Int is skipped rather than ending the
                // search.
                val prefixInt = prefix.toIntOrNull() ?: continue
                try {
                    picker.setCountryForPhoneCode(prefixInt)
                    // verify by reading selectedCountryCode matches prefix
                    if (picker.selectedCountryCode == prefix) {
                        dialingCode = "+$prefix"
                        localNumber = raw.drop(prefix.length)
                        flagRes = picker.selectedCountryFlagResourceId
                        matched = true
                        break
                    }
                } catch (_: Throwable) {
                    // ignore and try next
                }
            }

            // When no prefix matched, the earlier country and dialing code are restored and all of
            // the digits after '+' go into the local number.
            if (!matched) {
                // fallback: leave dialingCode unchanged, put everything into local number
                picker.setCountryForNameCode(previousNameCode)
                dialingCode = previousDialingCode
                flagRes = picker.selectedCountryFlagResourceId
                localNumber = raw
            }
        } else {
            // no leading +, keep digits as local number (remove non-digits)
            val sbLocal = StringBuilder()
            // With no '+' and no "00" prefix, only the digits are kept, and the dialing code keeps
            // its current value.
            for (c in digits) if (c.isDigit() || c == ' ') sbLocal.append(c)
            localNumber = sbLocal.toString()
        }
    }

    // request focus to first field after composition and short delay
    LaunchedEffect(Unit) {
        // Runs once while ModalContent stays composed, waiting 120 ms before asking for focus.
        delay(120L)
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            modifier = Modifier.padding(horizontal = 12.dp),
            text = stringResource(R.string.profile_info_update_phone_number_title),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Tapping opens the picker's country dialog. Before the view exists, ccpState.value is
            // null and the tap does nothing.
            CountryCodeSelector(
                dialingCode = dialingCode,
                flagResId = flagRes,
                onClick = { ccpState.value?.launchCountrySelectionDialog() }
            )

            Spacer(modifier = Modifier.width(8.dp))

            AppTextField(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                value = localNumber,
                state = if (error != null) AppTextFieldState.Error else AppTextFieldState.Focused,
                keyboardType = KeyboardType.Phone,
                supportingText = error,
                onValueChange = { localNumber = it },
                onTrailingIconClick = { localNumber = "" },
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        AppButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            text = stringResource(R.string.action_save),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            onClick = { onSave("$dialingCode${localNumber.trim()}") }
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Draws a bordered, tappable chip showing the flag, the dialing code and a chevron, and reports
 * taps through onClick.
 */
@Composable
private fun CountryCodeSelector(
    dialingCode: String,
    flagResId: Int?,
    onClick: () -> Unit
) {
    // Paired with indication = null in clickable, so a tap shows no ripple or press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .height(64.dp)
            .border(
                width = 2.dp,
                color = AppColor.Border.dark,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(12.dp))

        // The flag resource id is null until the picker reports one, and the chip then shows only
        // the code and chevron.
        if (flagResId != null) {
            Image(
                painter = painterResource(flagResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp).clip(CircleShape),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = dialingCode,
            color = AppColor.Text.primary,
            style = AppFont.bodyLarge
        )

        Spacer(modifier = Modifier.width(8.dp))

        Icon(
            painter = painter(AppIcons.chevronDown),
            contentDescription = null,
            tint = AppColor.Text.quaternary,
            modifier = Modifier.size(24.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))
    }
}

// Android View Interop Helper Functions

// Function to convert 3 DP to pixels.
private fun dpToPx(ctx: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, ctx.resources.displayMetrics).toInt()

// Function to convert font size from SP to pixels.
private fun pxFromSp(ctx: Context, @DimenRes resSp: Int): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        ctx.resources.getDimension(resSp) / ctx.resources.displayMetrics.scaledDensity,
        ctx.resources.displayMetrics
    )

/**
 * Renders the content without the bottom sheet, with a sample number and an error string, so the
 * field appears in its error state.
 */
@Preview
@Composable
private fun PhoneNumberModalPreview() {
    val focusRequester = remember { FocusRequester() }
    PreviewColumn {
        ModalContent(
            phoneNumber = "+37061234567",
            focusRequester = focusRequester,
            error = "Error",
            onSave = {}
        )
    }
}
