/*
 * Launches AgreementsActivity to show one agreement and turns its result into an
 * InformationActivityResult. createIntent builds the launch extras from the AgreementData, and
 * parseResult reads the agreement type back from the returned intent.
 */
package lt.solvilor.app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.ui.agreements.AgreementsActivity

class InformationActivityContract : ActivityResultContract<AgreementData, InformationActivityResult>() {

    /**
     * The disagree option is offered only when remind_after is positive; for example, 0 hides it
     * and 7 shows it.
     */
    override fun createIntent(context: Context, data: AgreementData): Intent {
        return Intent(context, AgreementsActivity::class.java)
            .putExtra("type", data.type)
            .putExtra("display_type", "result")
            .putExtra("show_disagree", data.textData.remind_after > 0)
    }

    /**
     * Any code other than 1, including a cancel, gives agreed = false. The type becomes
     * "undefined" when the intent is null or lacks the extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): InformationActivityResult {
        return when (resultCode) {
            // Result code set by AgreementsActivity when the user agrees
            1 ->
                InformationActivityResult(
                    type = intent?.getStringExtra("type") ?: "undefined",
                    agreed = true
                )

            else ->
                InformationActivityResult(type = intent?.getStringExtra("type") ?: "undefined", agreed = false)
        }
    }
}
