package lt.solvilor.app.ui.faq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.databinding.ActivityProfileBinding

/**
 * Profile page
 *
 */
class ProfileActivity : BaseActivityFragment() {
    /** Layout view binding */
    lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned before setContentView or toolbar access.
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // The toolbar was set as the action bar just above, so these calls take effect.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    companion object {
        /** Logcat tag name */
        val TAG: String = "ProfileActivity"
        /**
         * Static function to start the activity from outside
         *
         * @param context Context to use
         */
        fun start(context: Context) {
            // No NEW_TASK flag is set, so context should be an Activity.
            val intent = Intent(context, ProfileActivity::class.java)
            context.startActivity(intent)
        }
    }
}
