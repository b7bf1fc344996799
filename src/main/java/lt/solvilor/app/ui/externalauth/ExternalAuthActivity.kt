/*
 * Hosts the external auth screen. start() puts a provider and an action into the intent. onCreate
 * reads them back, falling back to SOLVILOR and LINK when an extra is missing or of another type.
 * It then passes both to an ExternalAuthFragment as arguments. The fragment is added only on first
 * creation, because after recreation the fragment manager restores it.
 */
package lt.solvilor.app.ui.externalauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import lt.solvilor.app.R

class ExternalAuthActivity : AppCompatActivity(R.layout.activity_external_auth) {

    companion object {
        private const val EXTRA_PROVIDER = "provider"
        private const val EXTRA_ACTION = "action"

        /**
         * Both values are enums, which are Serializable, so putExtra stores them and
         * getSerializableExtra can read them back.
         */
        fun start(
            context: Context,
            provider: ExternalAuthProvider = ExternalAuthProvider.SOLVILOR,
            action: CallbackAction = CallbackAction.LINK
        ) {
            val intent = Intent(context, ExternalAuthActivity::class.java).apply {
                putExtra(EXTRA_PROVIDER, provider)
                putExtra(EXTRA_ACTION, action)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Get parameters from intent
        val provider =
            (intent.getSerializableExtra(EXTRA_PROVIDER) as? ExternalAuthProvider) ?: ExternalAuthProvider.SOLVILOR
        val action = (intent.getSerializableExtra(EXTRA_ACTION) as? CallbackAction) ?: CallbackAction.LINK

        // Update toolbar title based on action
        supportActionBar?.title = when (action) {
            CallbackAction.AUTH ->
                getString(R.string.profile_link_selfservice)

            CallbackAction.LINK ->
                getString(R.string.profile_link_selfservice)
        }

        if (savedInstanceState == null) {
            val fragment = ExternalAuthFragment()
            // These keys are string literals with the same text as EXTRA_PROVIDER and
            // EXTRA_ACTION, but they are not tied to those constants.
            fragment.arguments = bundleOf(
                "provider" to provider,
                "action" to action
            )

            supportFragmentManager.beginTransaction()
                .replace(R.id.external_auth_container, fragment, "ExternalAuth")
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routing Up through the back dispatcher lets registered back callbacks handle it first,
        // just as with the system back gesture.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
