/*
 * Hosts the step flow. Each StepData becomes a fragment, added to nav_host_fragment and pushed on
 * the back stack under the step's name. The first step comes from the intent or, failing that,
 * from a "start" request whose successful StepData result is passed to doNextStep. Steps share
 * DisagViewModel with this activity, so the selected user object UOID decoded from the intent is
 * visible to them. Emptying the back stack tracks completion and closes the activity.
 */
package lt.solvilor.app.ui.disag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import javax.inject.Inject
import kotlinx.serialization.json.Json
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.analytics.FirebaseAnalytics
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.StepData
import lt.solvilor.app.databinding.ActivityDisagBinding
import lt.solvilor.app.ui.disag.models.DisagViewModel
import lt.fenrenor.extension.gone

class DisagActivity : BaseActivityFragment() {

    companion object {
        val TAG = "DisagActivity"

        /**
         * Both extras are JSON strings, decoded in onCreate with matching types; null arguments
         * are simply left out.
         */
        fun start(context: Context, stepData: StepData?=null, selectedUserObjectUOID: Int?=null) {
            val intent = Intent(context, DisagActivity::class.java)
            if (stepData != null) {
                intent.putExtra("step_data", Json.encodeToString<StepData>(stepData))
            }
            if (selectedUserObjectUOID != null) {
                intent.putExtra("selected_user_object_uoid", Json.encodeToString<Int>(selectedUserObjectUOID))
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityDisagBinding

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val model by viewModels<DisagViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        App.component.inject(this)

        binding = ActivityDisagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handles the initial "start" request and any later getNextStepProperties result by
        // pushing the returned step.
        model.nextStepPropertiesStatus.observe(this, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                (response.data as? StepData)?.let {
                    doNextStep(it)
                }
            }
        })

        // Read on every creation, including recreation, so the view model gets the UOID again.
        intent.getStringExtra("selected_user_object_uoid")?.let {
            model.selectedUserObjectUOID = Json.decodeFromString<Int?>(it)
        }

        // Steps are pushed only on first creation; after recreation the fragment manager restores
        // them itself, and pushing again would stack duplicates.
        if (savedInstanceState == null) {
            intent.getStringExtra("step_data")?.let {
                doNextStep(Json.decodeFromString<StepData>(it))
            } ?: run {
                model.getNextStepProperties("start")
            }
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            // Restored steps already exist, so the loading indicator is hidden.
            binding.progressBar.gone()
        }

        // Reaching zero entries, for example by going back from the first step, tracks completion
        // and finishes.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                firebaseAnalytics.trackEvent("my_devices:survey_completed")
                finish()
            }
        }
    }

    /**
     * The progress bar is hidden even when no fragment matches; in that case an alert names the
     * data_type and no step is pushed.
     */
    fun doNextStep(stepData: StepData) {
        binding.progressBar.gone()

        model.getFragment(stepData)?.let {
            it.stepData = stepData
            // Kept in the arguments too, so a step the system restores reads its own step again.
            it.arguments = bundleOf("step_data" to Json.encodeToString<StepData>(stepData))

            val transaction = supportFragmentManager.beginTransaction()
            // The step is added, not replaced, so earlier steps stay underneath; the same name
            // serves as tag and back stack entry name.
            transaction.add(R.id.nav_host_fragment, it, stepData.name)
            transaction.addToBackStack(stepData.name)
            transaction.commit()

        } ?: run {
            Utilities.showAlertDialog(this, getString(R.string.general_attention), "Fragment not found for data_type: ${stepData.data_type}")
        }
    }

    fun doPrevStep() {
        // The pop is asynchronous; when it removes the last step, the back stack listener finishes
        // the activity.
        supportFragmentManager.popBackStack()
    }
}
