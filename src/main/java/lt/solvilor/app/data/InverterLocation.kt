package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The inverter's location block. No field of it is read by the app, so nothing is kept and
 * nothing is written to the parcel.
 */
@Serializable
class InverterLocation : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterLocation> = Creator()
    }

    class Creator : Parcelable.Creator<InverterLocation> {
        override fun createFromParcel(parcel: Parcel): InverterLocation = InverterLocation()

        override fun newArray(size: Int): Array<InverterLocation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}
