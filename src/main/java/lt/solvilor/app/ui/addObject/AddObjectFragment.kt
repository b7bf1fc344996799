/*
 * Shows the add-object form in Compose and connects it to AddObjectViewModel. The fragment builds
 * a ComposeView rendering AddObjectScreen. That screen checks both inputs locally, calls
 * doAddObject only when both pass, and watches the view model's addStatus to toggle the loading
 * overlay, show server field errors or report success. AddObjectForm keeps only the typed text;
 * errors and loading arrive as parameters. After a save the fragment either opens a confirmation
 * bottom sheet or moves on to MainActivity, depending on whether the user started the flow.
 */
package lt.solvilor.app.ui.addObject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseComposeFragment
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppHtmlLinkText
import lt.solvilor.app.design.components.AppTextField
import lt.solvilor.app.design.components.AppTextFieldState
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.addObject.modal.ModalBottomSheetObjectAdded

/**
 * Owns the view model and decides where to go after a save or a skip.
 */
class AddObjectFragment : BaseComposeFragment() {

    private lateinit var model: AddObjectViewModel

    /**
     * If the fragment has an arguments bundle, its value wins, and Bundle.getBoolean yields false
     * when the key is missing there. The activity's intent extra, defaulting to true, is read only
     * when arguments is null.
     */
    private val initiatedByUser: Boolean by lazy {
        arguments?.getBoolean(AddObjectActivity.ARG_INITIATED_BY_USER) ?:
        requireActivity().intent.getBooleanExtra(AddObjectActivity.ARG_INITIATED_BY_USER, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies are injected first, then the view model is fetched scoped to this fragment,
        // so it is kept across configuration changes.
        App.component.inject(this)
        model = ViewModelProvider(this).get(AddObjectViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            // The skip lambda does what a non-user success does: open MainActivity and close this
            // activity.
            AddObjectScreen(
                model,
                initiatedByUser,
                { data -> handleSuccess(data) },
                { MainActivity.start(requireContext()); requireActivity().finish() }
            )
        }
        return view
    }

    /**
     * A user-initiated add ends in a confirmation sheet built with the server's isPending flag;
     * otherwise the flow goes straight on to MainActivity.
     */
    private fun handleSuccess(data: UserObjectData) {
        if (initiatedByUser) {
            openObjectAddedModal(data.isPending)
        } else {
            MainActivity.start(requireContext())
            requireActivity().finish()
        }
    }

    private fun openObjectAddedModal(isPending: Boolean) {
        // The sheet's callback finishes the hosting activity.
        ModalBottomSheetObjectAdded(isPending) { requireActivity().finish() }
            .show(
                (requireActivity() as AppCompatActivity).supportFragmentManager,
                "ModalBottomSheet",
            )
    }
}

/**
 * Stateful content of the Add Object screen, driven by [AddObjectViewModel].
 *
 * @param initiatedByUser when `true` hides the Skip button and shows "Add" on the primary button.
 * @param onSuccess callback invoked after the object is successfully saved.
 * @param onSkip callback invoked when the user taps Skip (only rendered when [initiatedByUser] is `false`).
 */
@Composable
fun AddObjectScreen(
    model: AddObjectViewModel,
    initiatedByUser: Boolean,
    onSuccess: (UserObjectData) -> Unit,
    onSkip: () -> Unit = {},
) {
    val context = LocalContext.current
    // Error texts and the loading flag live here rather than in the form, so both local validation
    // and server responses can set them.
    var objectIdError by remember { mutableStateOf<String?>(null) }
    var personCodeError by remember { mutableStateOf<String?>(null) }
    var isLoading by remember { mutableStateOf(false) }

    // Keyed on Unit, the effect registers one observer when the screen enters composition.
    // observeForever is used because no lifecycle owner is at hand, so removing the observer in
    // onDispose keeps it from firing after the screen leaves and stops duplicates if the screen
    // comes back.
    DisposableEffect(Unit) {
        val observer: (BaseApi.ApiResponse) -> Unit = { status ->
            when (status) {
                is BaseApi.ApiSuccessResponse -> {
                    // A success whose data is not UserObjectData changes nothing here.
                    val result = status.data
                    if (result is UserObjectData) {
                        model.mPrefs.userData?.objects?.add(result)
                        isLoading = false
                        onSuccess(result)
                    }
                }
                is BaseApi.ApiErrorResponse -> {
                    isLoading = false
                    val result = status.data
                    // Loading stops on every error, but field messages are replaced only for
                    // ValidationErrorData. A missing key clears that field's message: an error map
                    // holding only objectId leaves personCodeError null.
                    if (result is ValidationErrorData) {
                        objectIdError = result.error["objectId"]?.joinToString(", ")
                        personCodeError = result.error["personCode"]?.joinToString(", ")
                    }
                }
                is BaseApi.ApiProgressResponse -> isLoading = true
            }
        }
        model.addStatus.observeForever(observer)
        onDispose {
            model.addStatus.removeObserver(observer)
        }
    }

    AddObjectForm(
        objectIdErrorMessage = objectIdError,
        personalCodeErrorMessage = personCodeError,
        isLoading = isLoading,
        initiatedByUser = initiatedByUser,
        onSaveClick = { objectId, personCode ->
            objectIdError = when {
                // Checks run on the raw text: blank first, then any length other than 8 for the
                // object or 3 for the person code, which gets the too-short message. For example
                // "1234567" fails as too short, while "12345678" with "042" passes both checks.
                objectId.isBlank() -> context.getString(R.string.addobject_error_empty_text_field)
                objectId.length != 8 -> context.getString(R.string.addobject_error_text_field_input_too_short)
                else -> null
            }
            personCodeError = when {
                personCode.isBlank() -> context.getString(R.string.addobject_error_empty_text_field)
                personCode.length != 3 -> context.getString(R.string.addobject_error_text_field_input_too_short)
                else -> null
            }
            if (objectIdError == null && personCodeError == null) {
                // The request goes out only when both checks pass, with trimmed values. Each tap
                // re-runs the checks, so errors that no longer apply are cleared.
                model.doAddObject(objectId.trim(), personCode.trim())
            }
        },
        onSkip = onSkip,
    )
}

/**
 * Stateless content of the Add Object form (two text fields + buttons + optional loading overlay).
 */
@Composable
fun AddObjectForm(
    objectIdErrorMessage: String?,
    personalCodeErrorMessage: String?,
    isLoading: Boolean,
    initiatedByUser: Boolean,
    onSaveClick: (objectId: String, personalCode: String) -> Unit,
    onSkip: () -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // Each field's state follows its error text: any non-null message, local or from the server,
    // marks the field as Error.
    val objectIdState = if (objectIdErrorMessage != null) AppTextFieldState.Error else AppTextFieldState.Default
    val personCodeState = if (personalCodeErrorMessage != null) AppTextFieldState.Error else AppTextFieldState.Default
    // Typed text is held with remember, not saved state, so it resets when this composition is
    // recreated.
    var objectId by remember { mutableStateOf("") }
    var personCode by remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 32.dp)
    ) {
        // SpaceBetween pushes the buttons away from the fields. While loading, the column also
        // gets an empty pointerInput modifier.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .then(if (isLoading) Modifier.pointerInput(Unit) {} else Modifier),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both fields pass AppTextField a digit-only set and a character count (8 here, 3
                // for the person code), matching the lengths checked in AddObjectScreen.
                AppTextField(
                    value = objectId,
                    label = stringResource(R.string.addobject_object_number),
                    placeholder = stringResource(R.string.addobject_object_number_hint),
                    supportingText = objectIdErrorMessage,
                    state = objectIdState,
                    onValueChange = { objectId = it },
                    keyboardType = KeyboardType.Number,
                    allowedCharacters = ('0'..'9').toSet(),
                    allowedCharactersCount = 8,
                )
                DescriptionText(stringResource(R.string.addobject_object_number_desc))
                AppTextField(
                    value = personCode,
                    label = stringResource(R.string.addobject_person_id),
                    placeholder = stringResource(R.string.addobject_person_id_hint),
                    supportingText = personalCodeErrorMessage,
                    state = personCodeState,
                    onValueChange = { personCode = it },
                    keyboardType = KeyboardType.Number,
                    allowedCharacters = ('0'..'9').toSet(),
                    allowedCharactersCount = 3,
                )
                DescriptionText(stringResource(R.string.addobject_person_id_desc))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Skip appears only outside the user-initiated flow. Each button sits in a
                // weight(1f) box, so two buttons split the row evenly and a lone primary button
                // fills it.
                if (!initiatedByUser) {
                    Box(modifier = Modifier.weight(1f)) {
                        AppButton(
                            text = stringResource(R.string.action_skip),
                            type = AppButtonType.Secondary,
                            size = AppButtonSize.Large,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onSkip,
                        )
                    }
                }
                Box(modifier = Modifier.weight(1f)) {
                    // Focus is cleared before onSaveClick runs, so the keyboard closes before
                    // errors or the result appear.
                    AppButton(
                        text = if (initiatedByUser) {
                            stringResource(R.string.addobject_add_action)
                        } else {
                            stringResource(R.string.action_next)
                        },
                        type = AppButtonType.Primary,
                        size = AppButtonSize.Large,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            focusManager.clearFocus()
                            onSaveClick(objectId, personCode)
                        },
                    )
                }
            }
        }

        // Drawn after the column, the overlay sits on top of the form: a half-transparent grey
        // scrim with a white spinner and its own empty pointer handler.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColor.Neutrals.coolGrey2.copy(alpha = 0.5F))
                    .pointerInput(Unit) {},
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}

@Composable
private fun DescriptionText(text: String) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppHtmlLinkText(
            html = text,
            style = AppFont.units.copy(color = AppColor.Text.secondary),
            linkColor = AppColor.Text.secondary,
            underlineLinks = true,
        )
    }
}

@Preview
@Composable
fun AddObjectFormPreview() {
    AddObjectForm(
        objectIdErrorMessage = "Neteisingas objekto numeris",
        personalCodeErrorMessage = null,
        isLoading = false,
        initiatedByUser = false,
        onSaveClick = { _, _ -> },
    )
}
