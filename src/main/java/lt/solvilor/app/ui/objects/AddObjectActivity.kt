package lt.solvilor.app.ui.objects

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.databinding.ActivityAddObjectBinding

/**
 * Add new object activity
 *
 */
class AddObjectActivity : BaseActivityFragment() {
    /** Layout view binding */
    lateinit var binding: ActivityAddObjectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before setContentView and before the toolbar is read.
        binding = ActivityAddObjectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    companion object {
        /** Logcat tag name */
        val TAG: String = "AddObjectActivity"
        /** Deeplink URL param */
        var deeplink: String? = null

        /**
         * Static function to start the activity from outside
         *
         * @param context Context to use
         */
        fun start(context: Context) {
            // No NEW_TASK flag is set, so context should be an Activity.
            val intent = Intent(context, AddObjectActivity::class.java)
            context.startActivity(intent)
        }
    }
}
