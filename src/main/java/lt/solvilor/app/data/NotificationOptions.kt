/*
 * Wraps an optional PNActionData list so that kotlinx serialization and Android parceling can both
 * carry it.
 */
package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class NotificationOptions(var pn_actions: List<PNActionData>? = null): Parcelable
