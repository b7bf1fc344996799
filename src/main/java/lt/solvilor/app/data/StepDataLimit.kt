/*
 * Holds a min/max range and a step, defaulting to 0 to 50 by 1.
 */
package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class StepDataLimit(
    val min: Int = 0,
    val max: Int = 50,
    val step: Int = 1
) : Parcelable
