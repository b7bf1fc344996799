/*
 * Carries an error title and message as ready text; both getters ignore the Context and return the
 * stored strings unchanged.
 */
package lt.solvilor.app.features.hvac.view

import android.content.Context

data class HvacErrorDataText(
    val title: String,
    val message: String,
) : HvacErrorDataInterface {
    override fun getTitle(context: Context): String {
        return title
    }

    override fun getMessage(context: Context): String {
        return message
    }
}
