/*
 * Container screen for the FAQ pages: start opens it with an explicit intent, and onCreate
 * inflates the layout through view binding and makes its toolbar the action bar with the up arrow
 * shown.
 */
package lt.solvilor.app.ui.faq

import android.content.Context
import android.content.Intent
import android.os.Bundle

import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.databinding.ActivityFaqBinding

class FaqActivity : BaseActivityFragment() {

    companion object {
        val TAG = "FaqActivity"

        fun start(context: Context) {
            val i = Intent(context, FaqActivity::class.java)
            context.startActivity(i)
        }
    }

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var binding: ActivityFaqBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }
}
