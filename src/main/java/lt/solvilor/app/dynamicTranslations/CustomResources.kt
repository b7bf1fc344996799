/*
 * A Resources subclass that reuses the base assets, metrics and configuration but answers getText
 * from translations held in Prefs, falling back to the bundled text.
 */
package lt.solvilor.app.dynamicTranslations

import android.content.res.Resources

import javax.inject.Inject

import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs

class CustomResources(private val baseResources: Resources) : Resources(baseResources.assets, baseResources.displayMetrics, baseResources.configuration) {

    @Inject
    lateinit var mPrefs: Prefs

    init {
        App.component.inject(this)
    }

    override fun getText(id: Int): CharSequence {
        val stringName = getResourceEntryName(id)
        // Looks up the resource entry name, then the "lt" entry, and turns an escaped "\n" into a
        // real newline; a null at any step falls back to the base text.
        val translation = mPrefs.appSettings?.translations?.get(stringName)?.get("lt")?.replace("\\n", "\n") ?:
        return super.getText(id).let { if (it.isNotEmpty()) it.toString() else it }
        return translation
    }

}
