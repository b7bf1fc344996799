/*
 * An abstract base for Compose-based fragments that sets up shared screen behaviour through
 * lifecycle hooks. onCreate installs a fade transition for both entering and leaving.
 * onViewCreated asks the injected modal service to check for modals for this fragment, and
 * onResume logs a screen view to analytics. It also offers subclasses error display, soft-keyboard
 * hiding and a click haptic on API 31 and up, backed by two lazily resolved values.
 */
package lt.solvilor.app.core

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.VibratorManager
import android.transition.TransitionInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.service.ModalService
import kotlin.UninitializedPropertyAccessException

/**
 * Base fragment with Jetpack Compose content.
 */
abstract class BaseComposeFragment : Fragment(), StatusObserverOwner {

    /**
     * Filled by field injection. If injection never runs, reading it in onViewCreated throws, and
     * that throw is caught there.
     */
    @Inject
    lateinit var mModelService: ModalService

    /**
     * Predefined effects need API 31 (S); below that this is null. vibrate() reads it only on S
     * and up, so its !! never meets null.
     */
    private val effect: VibrationEffect? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
        } else {
            null
        }
    }

    /**
     * Resolved once on first read through requireContext(), so the first read must happen while
     * the fragment is attached. It is null below API 31 or when the service is not a
     * VibratorManager.
     */
    val vibratorManager: VibratorManager? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requireContext().getSystemService(
                Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpTransitionAnimations()
    }

    /**
     * The modal check needs the view to exist, so it runs here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            mModelService.checkForModals(this)
        } catch ( exception: UninitializedPropertyAccessException ) {
            // Modal service has not been injected
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs it again.
        logScreenView()
    }

    /**
     * Does nothing by default; subclasses override it to show loading state.
     */
    override fun showProgress(show: Boolean) {
    }

    override fun showError(error: String, code: Int?) {
        // context is null when the fragment is detached, and the error is then dropped without
        // being shown.
        context?.also { Utilities.showError(it, error, code) }
    }

    open fun logScreenView() {
        // simpleName is null for anonymous classes, so the literal "logScreenView" is sent
        // instead.
        App.component.analytics().trackScreenView(getLogScreenViewName() ?: "logScreenView")
    }

    open fun getLogScreenViewBundle(): Bundle? {
        // Wraps the class simple name under the key "screen_name". It returns null when there is
        // no simple name.
        return this::class.simpleName?.let { bundleOf("screen_name" to it) }
    }

    open fun getLogScreenViewName(): String? {
        return this::class.simpleName
    }

    protected open fun setUpTransitionAnimations() {
        TransitionInflater.from(context)
            .inflateTransition(R.transition.fade)
            .also { transition ->
                enterTransition = transition
                exitTransition = transition
            }
    }

    open fun hideSoftKeyboard() {
        val inputMethodManager: InputMethodManager
        val view = requireActivity().currentFocus
        if (view != null) {
            inputMethodManager = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager ?: return
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Vibrate the device. Duration might be different, depending on the device.
     */
    open fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Either a missing VibratorManager or a missing default vibrator turns this into a
            // silent no-op.
            vibratorManager?.also { vibrator ->
                vibrator.defaultVibrator?.vibrate(effect!!)
            }
        }
    }
}
