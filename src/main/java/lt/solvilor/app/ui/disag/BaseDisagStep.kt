/*
 * Base fragment for one step of the DisagActivity flow. It reads its StepData from the "step_data"
 * argument and uses it to fill the title and icon, and it disables Next for required steps. It
 * observes saveStatus on the shared DisagViewModel. When a save succeeds, it passes the response's
 * nextStepData to the activity. If there is no next step, it records a per-user-object setting,
 * tracks completion and finishes the activity.
 */
package lt.solvilor.app.ui.disag

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import kotlinx.serialization.json.Json
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.StepData
import lt.solvilor.app.data.StoreObjectProfileDataResponse
import lt.solvilor.app.ui.disag.models.DisagViewModel
import lt.fenrenor.helpers.FormatterHelper

abstract class BaseDisagStep<T> : BaseFragment<T>() {

    /**
     * Placeholder until initBaseView reads the arguments; DisagActivity also assigns it before
     * adding the fragment.
     */
    var stepData = StepData("", "start", "start")

    /**
     * Activity-scoped, so this is the same DisagViewModel instance the activity and sibling steps
     * use.
     */
    val model by activityViewModels<DisagViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initBaseView(view, savedInstanceState)

    }

    /**
     * Tags the screen view with the step key; yields null whenever the base bundle is null.
     */
    override fun getLogScreenViewBundle(): Bundle? {
        val bundle = super.getLogScreenViewBundle()

        bundle?.let {
            it.putString("content", stepData.key)
            return it
        }
        return null
    }

    open fun initBaseView(view: View, savedInstanceState: Bundle?) {
        // The field returns to its placeholder when the system recreates the fragment, so the step
        // is restored from the arguments DisagActivity stored.
        arguments?.getString("step_data")?.let {
            stepData = Json.decodeFromString<StepData>(it)
        }

        if (stepData.name.isNotBlank()) {
            view.findViewById<TextView>(R.id.tvTitle)?.text = stepData.name
        }

        // A step without a drawable has its icon set to GONE, so it takes no layout space.
        stepData.getIcon(requireContext())?.let {
            view.findViewById<ImageView>(R.id.ivIcon)?.apply {
                visibility = View.VISIBLE
                setImageDrawable(it)
            }
        } ?: run {
            view.findViewById<ImageView>(R.id.ivIcon)?.apply {
                visibility = View.GONE
            }
        }

        // Required steps start with Next disabled.
        if (stepData.isRequired()) {
            view.findViewById<Button>(R.id.btnNext)?.apply {
                isEnabled = false
            }
        }

        // Tied to viewLifecycleOwner, so the observer is removed when this step's view is
        // destroyed.
        model.saveStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                (response.data as? StoreObjectProfileDataResponse)?.let {
                    it.nextStepData?.let {
                        (requireActivity() as? DisagActivity)?.doNextStep(it)
                    } ?: run {
                        // The key embeds the current user object's uoid; with no current object,
                        // the template writes "null".
                        model.mPrefs.requireUserData().setSetting("location_profile_${model.mPrefs.currentUserObject.value?.uoid}", 1)
                        App.component.analytics().trackEvent("my_devices:survey_completed")

                        requireActivity().finish()
                    }
                }
            }
        })

        // Back pops one step; popping the last one empties the stack and the activity finishes.
        view.findViewById<Button>(R.id.btnBack)?.apply {
            setOnClickListener {
                (requireActivity() as? DisagActivity)?.doPrevStep()
            }
        }
    }

    /**
     * bringToFront keeps the progress overlay above views added after it in the layout.
     */
    override fun showProgress(show: Boolean) {
        view?.findViewById<RelativeLayout>(R.id.progressWrap)?.apply {
            visibility = FormatterHelper.formatVisibility(show)
            bringToFront()
        }
    }
}
