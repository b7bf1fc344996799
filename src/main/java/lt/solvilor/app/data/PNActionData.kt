/*
 * Holds a named action that can be serialized or passed through an Android Parcel. The Parcelable
 * side is written by hand: writeToParcel emits name, then action, and CREATOR reads both back in
 * that same order.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PNActionData(
    val name: String,
    var action: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order must match the read order in createFromParcel, or name and action would
     * swap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PNActionData> = object : Parcelable.Creator<PNActionData> {
            // The first string read becomes the non-null name, so a parcel not written by
            // writeToParcel could make this throw.
            override fun createFromParcel(source: Parcel) = PNActionData(source.readString()!!, source.readString())

            override fun newArray(size: Int): Array<PNActionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
