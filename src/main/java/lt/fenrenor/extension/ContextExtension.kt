package lt.fenrenor.extension

import android.content.Context

/**
 * The string resource called name, or null when there is none.
 */
fun Context.getStringByNameOrNull(name: String): String? {
    val id = name.resourceIdentifier(this)
    return if (id == 0) null else getString(id)
}
