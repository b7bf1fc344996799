/*
 * Holds one remote object linked to a user, decoded by kotlinx.serialization and passed between
 * Android components as a Parcelable. Display helpers turn the nested object, the status and the
 * payoff method into localized strings through a Context. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, nested ObjectData and
 * PowerInfo included, or every later field is misread.
 */
package lt.solvilor.app.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import lt.solvilor.app.R

@Serializable
data class UserRemoteObjectData(
    val id: Int,
    val uoid: Int,
    val `object`: ObjectData,
    val power: Float? = null,
    var powers: List<PowerInfo>? = null,
    val date_from: String? = null,
    val date_to: String? = null,
    val status: String? = null,
    val payoffMethod: String? = null,
    val generatingObjectType: String? = null,
) : Parcelable {

    fun formatTitle(context: Context): String = `object`.formatTitle(context)

    /**
     * Compares the raw status string with each UserObjectStatus value; a null or unrecognized
     * status gets the undefined label.
     */
    fun formatStatusName(context: Context): String = when {
        status == UserObjectStatus.CONFIRMED.value -> context.getString(R.string.object_status_confirmed)
        status == UserObjectStatus.REJECTED.value -> context.getString(R.string.object_status_rejected)
        status == UserObjectStatus.PENDING.value -> context.getString(R.string.object_status_pending)
        else -> context.getString(R.string.object_status_undefined)
    }

    fun localizedPayoffMethod(context: Context): String {
        return context.getString(PayoffMethod.from(payoffMethod).resId)
    }

    /**
     * True only for the exact code "G"; null or any other value gives false.
     */
    fun isHomePowerPlant(): Boolean = generatingObjectType == "G"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(uoid)
        `object`.writeToParcel(dest, flags)
        // A nullable number is written as a presence flag, 0 for null or 1 followed by the value,
        // because writeFloat cannot carry null.
        if (power == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(power)
        }
        if (powers == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The list is written as flag 1, then its size, then each PowerInfo in list order; two
            // items give 1, 2, item, item.
            dest.writeInt(powers!!.size)
            for (item in powers!!) item.writeToParcel(dest, flags)
        }
        // writeString accepts null, so the nullable strings need no presence flag.
        dest.writeString(date_from)
        dest.writeString(date_to)
        dest.writeString(status)
        dest.writeString(payoffMethod)
        dest.writeString(generatingObjectType)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserRemoteObjectData> {
            override fun createFromParcel(source: Parcel): UserRemoteObjectData {
                return source.run {
                    UserRemoteObjectData(
                        id = readInt(),
                        uoid = readInt(),
                        `object` = ObjectData.CREATOR.createFromParcel(this),
                        power = if (readInt() == 0) null else readFloat(),
                        powers = if (readInt() == 0) null else {
                            // Reads the size written after the flag and parses exactly that many
                            // PowerInfo entries, keeping their order.
                            val size = readInt()
                            ArrayList<PowerInfo>(size).also {
                                for (i in 0 until size) {
                                    it.add(PowerInfo.CREATOR.createFromParcel(this))
                                }
                            }
                        },
                        date_from = readString(),
                        date_to = readString(),
                        status = readString(),
                        payoffMethod = readString(),
                        generatingObjectType = readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<UserRemoteObjectData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
