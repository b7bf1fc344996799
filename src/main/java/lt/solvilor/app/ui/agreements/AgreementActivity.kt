/*
 * Shows an agreement text from the app settings in Prefs, picked by the "type" extra, and records
 * the user's answer. onCreate inflates the layout and injects mPrefs. It then fills the title,
 * subtitle and HTML body, hiding any part that is null. With display_type "result", the answer
 * goes back to the caller as a result code carrying the type. Otherwise the view model saves a
 * flag for the type and the main screen opens. If there are no extras or no text for the type, the
 * views stay unfilled and the buttons get no listeners.
 */
package lt.solvilor.app.ui.agreements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.databinding.FragmentInformationBinding
import lt.solvilor.app.ui.MainActivity
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.TextHelpers

class AgreementActivity : BaseActivityFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before mPrefs is read below, or the lateinit property throws.
        App.component.inject(this)
        val extras = intent.extras
        if (extras != null) {
            // A missing type becomes "undefined", which shows content only if the settings hold a
            // text under that key.
            val type: String = extras.getString("type") ?: "undefined"
            val action = extras.getString("display_type")
            mPrefs.appSettings?.texts?.get(type)?.let {

                    item ->
                binding.tvTitle.visibility = FormatterHelper.formatVisibility(item.title != null)
                binding.tvTitle.text = item.title
                binding.tvSubTitle.visibility = FormatterHelper.formatVisibility(item.subtitle != null)
                binding.tvSubTitle.text = item.subtitle
                binding.tvDesc.visibility = FormatterHelper.formatVisibility(item.text != null)
                // A null text is passed on as an empty string, and its view is already hidden.
                binding.tvDesc.text = TextHelpers.htmlToSpanned(item.text?: "")

                // In "result" mode the choice is returned to the caller instead of continuing to the main screen
                binding.btnAgree.setOnClickListener {
                    if (action == "result") {
                        val intent = Intent()
                        intent.putExtra("type", type)
                        setResult(RESULT_AGREE, intent)
                        finish()
                    } else {
                        // Saves the version of the text for this type as the agreed flag.
                        model.saveFlag(type, item.version)
                        nextAction()
                    }
                }

                binding.btnDisAgree.setOnClickListener {
                    if (action == "result") {
                        val intent = Intent()
                        intent.putExtra("type", type)
                        setResult(RESULT_DISAGREE, intent)
                        finish()
                    } else {
                        // Saves 0 as the refusal mark.
                        model.saveFlag(type, 0)
                        nextAction()
                    }
                }
                binding.btnDisAgree.setIsVisible(item.can_disagree)
                // When refusal is not allowed in result mode, the only visible button is
                // relabelled "close" but still returns RESULT_AGREE.
                if ((action == "result" && !item.can_disagree)) {
                    binding.btnAgree.text = getString(R.string.action_close)
                }
            }
        }
    }

    /**
     * Created lazily, so it is first touched when a button is clicked.
     */
    val model by viewModels<AgreementsViewModel>()

    /**
     * Finishes this screen after starting the main one, so it is removed from the back stack.
     */
    protected fun nextAction() {
        MainActivity.start(this)
        finish()
    }

    companion object {
        val TAG = "InformationActivity"
        const val RESULT_AGREE = 1
        /**
         * Has the same value, 0, as Activity.RESULT_CANCELED.
         */
        const val RESULT_DISAGREE = 0

        /**
         * Adds no display_type, so answers are saved and the main screen follows.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Set at the start of onCreate, before any view is touched.
     */
    lateinit var binding: FragmentInformationBinding

    @Inject
    lateinit var mPrefs: Prefs
}
