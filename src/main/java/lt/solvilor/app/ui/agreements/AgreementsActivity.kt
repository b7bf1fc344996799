/*
 * Shows one agreement text from the app settings, chosen by the "type" extra, and handles the
 * user's answer. When display_type is "result", both buttons return RESULT_AGREE or
 * RESULT_DISAGREE with the type to the caller and finish without saving anything. Otherwise
 * agreeing saves the text's version and disagreeing saves 0, both through
 * AgreementsViewModel.saveFlag, and nextAction then opens MainActivity. With no extras, or no text
 * for the key, the layout keeps its defaults and no button listeners are set.
 */
package lt.solvilor.app.ui.agreements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.databinding.FragmentInformationBinding
import lt.solvilor.app.ui.MainActivity
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.TextHelpers

class AgreementsActivity : BaseActivityFragment() {

    companion object {
        val TAG = "InformationActivity"

        const val RESULT_DISAGREE = 0
        const val RESULT_AGREE = 1;

        /**
         * Only "type" is passed, so display_type is null and the buttons take the
         * save-and-continue path.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, AgreementsActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    lateinit var binding: FragmentInformationBinding
    val model: AgreementsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentInformationBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        App.component.inject(this)

        val extras = intent.extras
        extras?.let {
            // A missing type becomes the key "undefined" for the settings lookup.
            val type: String = it.getString("type") ?: "undefined"
            val displayType = it.getString("display_type")

            // A null anywhere in this chain skips the whole block.
            mPrefs.appSettings?.texts?.get(key = type)?.let { data ->
                binding.tvTitle.visibility =
                    FormatterHelper.formatVisibility(data.title != null)
                binding.tvTitle.text = data.title;
                binding.tvSubTitle.visibility =
                    FormatterHelper.formatVisibility(data.subtitle != null)
                binding.tvSubTitle.text = data.subtitle;

                binding.tvDesc.visibility =
                    FormatterHelper.formatVisibility(data.text != null)
                // A null text turns into an empty string before the HTML conversion.
                binding.tvDesc.text = TextHelpers.htmlToSpanned(data.text ?: "");

                binding.btnAgree.setOnClickListener {

                    // The early return keeps the result path from reaching saveFlag, so the caller
                    // decides what to store.
                    if(displayType == "result") {
                        val resultIntent = Intent();
                        resultIntent.putExtra("type", type);
                        setResult(RESULT_AGREE, resultIntent)
                        finish()
                        return@setOnClickListener;
                    }

                    // save & next
                    model.saveFlag(type, data.version)
                    nextAction()
                }

                binding.btnDisAgree.setOnClickListener {
                    if(displayType == "result") {
                        val resultIntent = Intent();
                        resultIntent.putExtra("type", type);
                        setResult(RESULT_DISAGREE, resultIntent)
                        finish()
                        return@setOnClickListener;
                    }

                    model.saveFlag(type, 0)
                    nextAction()
                }

                binding.btnDisAgree.setIsVisible(data.can_disagree)
                // Without a disagree option, the agree button reads as a close action but still
                // saves the version and moves on.
                if(!data.can_disagree) { binding.btnAgree.setText(getString(R.string.action_close)); }
            }
        }
    }

    /**
     * Finishing after the start removes this screen, so going back does not return to it.
     */
    protected fun nextAction() {
        MainActivity.start(this)
        finish()
    }

}
