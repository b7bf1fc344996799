/*
 * Base activity that injects prefs and a ViewPump and wraps every activity's context with custom
 * translations and ViewPump. It also supplies default StatusObserverOwner behaviour, where errors
 * go to Utilities.showError, and offers shared system-bar styling that subclasses call themselves.
 */
package lt.solvilor.app.core

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.dynamicTranslations.CustomContextWrapper

abstract class BaseActivity: AppCompatActivity(), StatusObserverOwner {
    @Inject
    lateinit var mPrefs: Prefs

    @Inject
    lateinit var viewPump: ViewPump

    /**
     * Injection runs in the constructor, so viewPump is already set when the system later calls
     * attachBaseContext.
     */
    init {
        App.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Shows no progress indicator; subclasses that need one must override this.
     */
    override fun showProgress(show: Boolean) {

    }

    /**
     * The code is passed through as given and may be null.
     */
    override fun showError(error: String, code: Int?) {
        Utilities.showError(this, error, code)
    }

    override fun attachBaseContext(newBase: Context) {
        // CustomContextWrapper wraps the base first and ViewPump wraps that result. ViewPump 2.0.3
        // takes its configuration globally rather than per wrap.
        ViewPump.init(viewPump)
        super.attachBaseContext(ViewPumpContextWrapper.wrap(CustomContextWrapper(newBase)))
    }

    /**
     * This uses window, so call it from a subclass once the activity is created. Light-appearance
     * bars switch to dark icons for the light background.
     */
    fun setupBaseAppearance() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            true
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
            true
        // The Compose color is converted to an ARGB int because the window API takes a plain int.
        window.navigationBarColor = AppColor.Neutrals.coolGrey2.toArgb()
    }
}
