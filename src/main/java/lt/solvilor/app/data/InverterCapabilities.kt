/*
 * Parcels the serializable inverter capabilities by hand: writeToParcel flattens productionState
 * into ints and a string list, and Creator.createFromParcel reads them back in that order, so both
 * must change together.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * What the inverter can report. A missing block or a null isCapable counts as capable.
 */
@Serializable
data class InverterCapabilities(
    val productionState: InverterCapability? = null,
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InverterCapabilities> = Creator()
    }

    class Creator : Parcelable.Creator<InverterCapabilities> {
        override fun createFromParcel(parcel: Parcel): InverterCapabilities {
            // Reads mirror writeToParcel: for isCapable true with ids [a] the ints are 1, 1, 1,
            // then the list.
            return InverterCapabilities(
                productionState = if (parcel.readInt() == 0) null else InverterCapability(
                    isCapable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    interventionIds = parcel.createStringArrayList()
                )
            )
        }

        override fun newArray(size: Int): Array<InverterCapabilities?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Same presence-flag scheme as InverterData: 0 means null and nothing follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (productionState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            if (productionState.isCapable == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (productionState.isCapable) 1 else 0)
            }
            // A null list is written as length -1, which createStringArrayList reads back as null.
            dest.writeStringList(productionState.interventionIds)
        }
    }
}

@Serializable
data class InverterCapability(
    val isCapable: Boolean? = null,
    val interventionIds: List<String>? = null,
)
