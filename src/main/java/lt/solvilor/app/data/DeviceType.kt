/*
 * Lists the device kinds, which JSON names in lowercase through SerialName, while a parcel carries
 * the Kotlin constant name instead.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DeviceType : Parcelable {
    @SerialName("inverter")
    INVERTER,

    @SerialName("hvac")
    HVAC,

    @SerialName("vehicle")
    VEHICLE,

    @SerialName("charger")
    CHARGER,

    @SerialName("unknown")
    UNKNOWN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, for example "HVAC" rather than "hvac".
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceType> {
            // The null check throws if the string is null, and valueOf throws on a name that
            // matches no constant.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<DeviceType>(size)
        }
    }
}
