/*
 * Error data that resolves nullable message and title text from a Context.
 */
package lt.solvilor.app.features.hvac.view

import android.content.Context

interface HvacErrorDataInterface {
    fun getMessage(context: Context): String?

    fun getTitle(context: Context): String?
}
