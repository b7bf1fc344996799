/*
 * Holds a named place with optional coordinates and address, serializable through kotlinx and
 * passable between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must keep the same field order: id, label, latitude, longitude, address.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GridioLocation(
    var loc_id: String? = null,
    var label: String? = null,
    var latitude: Float? = null,
    var longitude: Float? = null,
    var address: String? = null,
) : Parcelable {

    fun formatTitle(): String {
        // Null fields print as the text "null", so a label of Home with no address gives "Home
        // (null)".
        return "$label ($address)"
    }

    // Each nullable float is preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(loc_id)
        dest.writeString(label)
        if(latitude == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(latitude!!)
        }
        if(longitude == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(longitude!!)
        }
        dest.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GridioLocation> = Creator()
    }

    class Creator : Parcelable.Creator<GridioLocation> {
        override fun createFromParcel(parcel: Parcel): GridioLocation {
            // Arguments evaluate left to right, so each flag is read just before its float,
            // matching the order writeToParcel wrote.
            return GridioLocation(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readFloat(),
                if(parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GridioLocation?> {
            return arrayOfNulls(size)
        }
    }
}
