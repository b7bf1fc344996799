/*
 * Holds one power entry that can be serialized with kotlinx.serialization and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order, or every field after a mismatch is read wrongly.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PowerInfo(
    val powerType: String?,
    val power: Double?,
    val powerValidFrom: String?,
    val powerValidTo: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PowerInfo> {
            override fun createFromParcel(parcel: Parcel): PowerInfo {
                val powerType = parcel.readString()
                val powerInt = parcel.readInt()
                val power = if (powerInt == 0) null else parcel.readDouble()
                val powerValidFrom = parcel.readString()
                val powerValidTo = parcel.readString()
                return PowerInfo(powerType, power, powerValidFrom, powerValidTo)
            }

            override fun newArray(size: Int): Array<PowerInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(powerType)
        // A 0/1 flag comes before the double so that a null power survives the round trip. For
        // example, null writes only 0, while 2.5 writes 1 and then 2.5.
        if (power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(power)
        }
        dest.writeString(powerValidFrom)
        dest.writeString(powerValidTo)
    }
}
