package lt.solvilor.app.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseActivity

/**
 * Hosts the sign-up navigation graph: provider choice, log-in, registration, password reset and
 * the external (self-service) log-in.
 */
class SignupActivity : BaseActivity() {

    companion object {
        val TAG = "SignupActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, SignupActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
    }
}
