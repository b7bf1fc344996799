/*
 * Carries one inverter's record, which kotlinx.serialization can decode, and passes it between
 * Android components through a Parcel. writeToParcel writes the fields in a fixed order and puts a
 * 1 or 0 presence flag before each nullable Boolean or nested object. Creator.createFromParcel
 * reads the fields back in that same order, so any change to one side must be made on the other
 * too.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class InverterData(
    val id: String,
    val userId: String,
    val vendor: String? = null,
    val lastSeen: String? = null,
    val isReachable: Boolean? = null,
    val timezone: String? = null,
    val information: InverterInfo? = null,
    val productionState: InverterProductionState? = null,
    val location: InverterLocation? = null,
    val scopes: List<String>? = null,
    val capabilities: InverterCapabilities? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(vendor)
        parcel.writeString(lastSeen)
        // A set isReachable takes two ints, the flag 1 and then 1 or 0, so false is written as 1,
        // 0. A null value is written as a single 0.
        isReachable?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(timezone)

        information?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        productionState?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // Scopes has no presence flag because writeStringList encodes a null list itself, and
        // createStringArrayList turns that back into null.
        parcel.writeStringList(scopes)

        capabilities?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterData> = Creator()
    }

    class Creator : Parcelable.Creator<InverterData> {
        override fun createFromParcel(parcel: Parcel): InverterData {
            // Each read must match the write order. Id and userId use !!, so a null string in
            // either slot throws a NullPointerException.
            return InverterData(
                id = parcel.readString()!!,
                userId = parcel.readString()!!,
                vendor = parcel.readString(),
                lastSeen = parcel.readString(),
                isReachable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                timezone = parcel.readString(),
                information = if (parcel.readInt() == 0) null else parcelableCreator<InverterInfo>().createFromParcel(parcel),
                productionState = if (parcel.readInt() == 0) null else InverterProductionState.CREATOR.createFromParcel(parcel),
                location = if (parcel.readInt() == 0) null else InverterLocation.CREATOR.createFromParcel(parcel),
                scopes = parcel.createStringArrayList(),
                capabilities = if (parcel.readInt() == 0) null else InverterCapabilities.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InverterData?> {
            return arrayOfNulls(size)
        }
    }
}
