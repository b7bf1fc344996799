/*
 * Holds a device record that kotlinx.serialization can serialize and that can be passed through
 * Android Parcels. writeToParcel and Creator.createFromParcel must keep the same field order, with
 * the nested DeviceType written and read in place between objectId and name. formattedName and
 * brandModel build display text lazily from the stored fields.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Device(
                  val id : Int,
                  val externalId : String? = null,
                  val objectId : Int? = null,
                  val type : DeviceType,
                  val name : String? = null,
                  val brand : String? = null,
                  val model : String? = null
) : Parcelable {
    val formattedName by lazy {
        // Falls back in order; e.g. name null, brand "Acme", model null gives "Acme " from
        // brandModel, trailing space kept.
        name ?: brandModel ?: externalId ?: id.toString()
    }

    /**
     * With both parts missing the format yields " ", which is blank and so becomes null.
     */
    val brandModel : String? by lazy { "%s %s".format(brand ?: "", model ?: "").takeIf { it.isNotBlank() } }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Device> = Creator()
    }

    class Creator : Parcelable.Creator<Device> {
        /**
         * Reads in exactly the order writeToParcel writes; the presence int for objectId decides
         * whether a second int follows.
         */
        override fun createFromParcel(parcel : Parcel) : Device = Device(
                parcel.readInt(),
                parcel.readString(),
                when (parcel.readInt()) { 0 -> null; else -> parcel.readInt() },
                DeviceType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size : Int) : Array<Device?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeInt(id)
        dest.writeString(externalId)
        // Presence flag (1) followed by the value, or a single 0 when absent
        dest.writeInt(objectId?.let { dest.writeInt(1); it } ?: 0)
        type.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(brand)
        dest.writeString(model)
    }
}
