package lt.solvilor.app.dynamicTranslations

import android.content.Context
import android.content.ContextWrapper

// Wraps the context so that text lookups go through CustomResources
class CustomContextWrapper(private val base: Context) : ContextWrapper(base) {

    /**
     * A new CustomResources is built, and so injected, on every call, with nothing cached.
     */
    override fun getResources(): CustomResources {
        return CustomResources(base.resources)
    }
}
