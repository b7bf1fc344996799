/*
 * Lets the user set a new password with a reset token taken from the launch intent. onCreate reads
 * the extras, inflates the layout and subscribes to the view model's reset status before wiring
 * the buttons, so a result can be shown once a request is sent. The Reset button checks the
 * password on the device and only then passes it, with the token, to the view model. A success
 * whose data is a String opens a dialog that leads back to the splash screen, and Cancel goes
 * there directly.
 */
package lt.solvilor.app.ui.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.databinding.ActivityPasswordResetBinding
import lt.solvilor.app.ui.splash.SplashActivity
import lt.fenrenor.helpers.Patterns

class PasswordResetActivity : BaseActivity() {

    private lateinit var token: String
    private var from: String? = null
    private lateinit var binding: ActivityPasswordResetBinding

    lateinit var model: PasswordResetViewModel

    /**
     * The form stops taking taps while the progress overlay is shown and takes them again when it
     * is hidden.
     */
    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = intent.getStringExtra("resetToken") ?: ""
        from = intent.getStringExtra("from")

        binding = ActivityPasswordResetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        model = ViewModelProvider(this).get(PasswordResetViewModel::class.java)

        // Registered with this activity as lifecycle owner, so results are delivered only while
        // the screen is alive.
        model.resetStatus.observe(this@PasswordResetActivity, object :
            BaseViewModel.BaseStatusObserver(this@PasswordResetActivity) {

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)
                nextAction()
            }

            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                // Only String data opens the dialog; any other success payload gets just the base
                // observer's handling.
                if (response.data is String) {
                    Utilities.showAlertDialog(
                        this@PasswordResetActivity,
                        getString(R.string.reset_success_title),
                        getString(R.string.reset_success_text),
                        getString(R.string.action_login),
                        null,
                        null,
                        null,
                        { _ ->
                            model.mPrefs.cleanupUserData()
                            // The dialog's action clears the stored user data first, then opens
                            // the splash screen and finishes this activity so Back does not return
                            // to the form.
                            SplashActivity.start(this@PasswordResetActivity, true)
                            finish()
                        },
                        false
                    )
                }
            }
        })

        with(binding) {
            btnReset.setOnClickListener {
                // Checks run in order and the first failure stops the rest: an empty field gets
                // the empty error, "abc12" gets the too-short error, and an 8-character value that
                // fails the pattern gets the too-simple error.
                when {
                    etPassword.text.isEmpty() -> {
                        etPassword.error = getString(R.string.not_empty_error)
                    }

                    etPassword.text.length < 8 -> {
                        etPassword.error = getString(R.string.too_short_error)
                    }

                    !Patterns.PASSWORD_PATTERN.toRegex().matches(etPassword.text) -> {
                        etPassword.error = getString(R.string.too_simple_error)
                    }

                    else -> {
                        // An error left from an earlier attempt is removed before the request goes
                        // out.
                        etPassword.error = null
                        showProgress(false)
                        model.doReset(password = etPassword.text.toString(), token = token)
                    }
                }
            }

            btnCancel.setOnClickListener {
                SplashActivity.start(this@PasswordResetActivity)
                finish()
            }
        }
    }

    fun nextAction() {
    }

    companion object {
        val TAG = "PasswordResetActivity"

        /**
         * Preferred way to open this screen, because it writes the extra keys that onCreate reads;
         * "from" is set to the caller's simple class name.
         */
        fun start(context: Context, resetToken: String) {
            with(Intent(context, PasswordResetActivity::class.java)) {
                putExtra("resetToken", resetToken)
                putExtra("from", context::class.simpleName)
                context.startActivity(this)
            }
        }
    }
}
