package lt.solvilor.app.core

/**
 * Base activity for screens that host fragments under their own toolbar.
 */
abstract class BaseActivityFragment : BaseActivity() {

    /**
     * The toolbar's up arrow acts as back, so a hosted navigation graph pops its own screen first
     * and the activity finishes only from the first one.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
