/*
 * Holds optional production figures and an update time, serializable with kotlinx.serialization
 * and passable through Android Parcels. Parceling writes each nullable number as a presence flag
 * (0 or 1), followed by the value only when present. The Creator reads the same flags in the same
 * field order, so writeToParcel and createFromParcel must change together.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Represents the current production state of solar inverters.
 */
@Serializable
data class InverterProductionState(
    val productionRate: Double? = null,        // Current production rate
    val isProducing: Boolean? = null,          // Currently producing power
    val totalLifetimeProduction: Double? = null, // Total lifetime production
    val lastUpdated: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterProductionState> = Creator()
    }

    class Creator : Parcelable.Creator<InverterProductionState> {
        override fun createFromParcel(parcel: Parcel): InverterProductionState {
            // Arguments are evaluated in order, and each flag decides whether the next read is a
            // value; for example, isProducing = true is read as 1 then 1.
            return InverterProductionState(
                productionRate = if (parcel.readInt() == 0) null else parcel.readDouble(),
                isProducing = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                totalLifetimeProduction = if (parcel.readInt() == 0) null else parcel.readDouble(),
                lastUpdated = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InverterProductionState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (productionRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(productionRate)
        }
        if (isProducing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A non-null isProducing takes two ints: the flag, then 1 for true or 0 for false.
            dest.writeInt(if (isProducing) 1 else 0)
        }
        if (totalLifetimeProduction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalLifetimeProduction)
        }
        // writeString accepts null, so lastUpdated needs no presence flag.
        dest.writeString(lastUpdated)
    }
}
