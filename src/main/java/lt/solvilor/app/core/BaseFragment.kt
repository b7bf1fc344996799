/*
 * An abstract base for view-binding fragments. It repeats the transition, modal-check, analytics,
 * error, keyboard and haptic behaviour of the Compose base, and adds a binding lifecycle.
 * onCreateView stores the result of initBinding in _binding and returns its root. onDestroyView
 * clears it, so the binding getter is valid only between those two calls.
 */
package lt.solvilor.app.core

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.VibratorManager
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.service.ModalService
import kotlin.UninitializedPropertyAccessException

/**
 * Base fragment with view binding.
 */
abstract class BaseFragment<BindingType> : Fragment(), StatusObserverOwner,
    BindableInterface<BindingType> {

    @Inject
    lateinit var mModelService: ModalService

    /**
     * The !! throws when read before onCreateView or after onDestroyView. Code that may run
     * outside the view lifetime should check _binding instead.
     */
    val binding: BindingType
        get() = _binding!!

    /**
     * Holding the binding past onDestroyView would keep the old view tree alive while the fragment
     * lives on, which is why it is nulled there.
     */
    protected var _binding: BindingType? = null

    private val effect: VibrationEffect? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
        } else {
            null
        }
    }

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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = initBinding(inflater, container)

        // Subclasses must return a ViewBinding from initBinding; any other type fails this cast
        // with a ClassCastException.
        return (_binding as ViewBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // The try/catch covers a ModalService that was never injected, so the screen still
            // opens without the modal check.
            mModelService.checkForModals(this)
        } catch ( exception: UninitializedPropertyAccessException ) {
            // Modal service has not been injected
        }
    }

    override fun onResume() {
        super.onResume()

        logScreenView()
    }

    override fun onDestroyView() {
        // This is cleared before super.onDestroyView(), so nothing called from the super path can
        // see the binding.
        _binding = null

        super.onDestroyView()
    }

    override fun showProgress(show: Boolean) {
    }

    override fun showError(error: String, code: Int?) {
        context?.also { Utilities.showError(it, error, code) }
    }

    open fun logScreenView() {
        App.component.analytics().trackScreenView(getLogScreenViewName() ?: "logScreenView")
    }

    open fun getLogScreenViewBundle(): Bundle? {
        // This yields the same name as getLogScreenViewName, but as a bundle.
        return this::class.simpleName?.let { bundleOf("screen_name" to it) }
    }

    open fun getLogScreenViewName(): String? {
        return this::class.simpleName
    }

    protected open fun setUpTransitionAnimations() {
        // The same inflated fade transition is used for both entering and exiting the fragment.
        TransitionInflater.from(context)
            .inflateTransition(R.transition.fade)
            .also { transition ->
                enterTransition = transition
                exitTransition = transition
            }
    }

    open fun hideSoftKeyboard() {
        val inputMethodManager: InputMethodManager
        // Only a focused view supplies the window token that hideSoftInputFromWindow needs. With
        // no focus, the method does nothing.
        val view = requireActivity().currentFocus
        if (view != null) {
            inputMethodManager = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager ?: return
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun vibrate() {
        // On API 31 and up, the effect is non-null, so the !! inside holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibratorManager?.also { vibrator ->
                vibrator.defaultVibrator?.vibrate(effect!!)
            }
        }
    }
}
