/*
 * Hosts the add-object screen in an activity that inflates its layout through view binding and
 * shows its toolbar as the action bar with an up arrow; start() launches it with a flag saying
 * whether the user opened the flow.
 */
package lt.solvilor.app.ui.addObject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.databinding.ActivityAddObjectBinding

class AddObjectActivity : BaseActivityFragment() {

    companion object {
        var deeplink: String? = null
        val TAG = "AddObjectActivity"
        /**
         * Extra key that AddObjectFragment reads from this activity's intent when its own
         * arguments are absent.
         */
        const val ARG_INITIATED_BY_USER = "initiated_by_user"

        fun start(context: Context, initiatedByUser: Boolean = true) {
            val intent = Intent(context, AddObjectActivity::class.java)
            intent.putExtra(ARG_INITIATED_BY_USER, initiatedByUser)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityAddObjectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddObjectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }
}
