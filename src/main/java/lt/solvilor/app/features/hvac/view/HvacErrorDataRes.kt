/*
 * Stores an error title and message as string resource IDs, and looks each one up as text through
 * the given Context on every call.
 */
package lt.solvilor.app.features.hvac.view

import android.content.Context

data class HvacErrorDataRes(
    val title: Int,
    val message: Int
) : HvacErrorDataInterface {
    override fun getTitle(context: Context): String {
        return context.getString(title)
    }

    override fun getMessage(context: Context): String {
        return context.getString(message)
    }
}
