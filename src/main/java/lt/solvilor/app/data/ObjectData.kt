/*
 * Holds one object record that can be serialized with kotlinx.serialization or passed through an
 * Android Parcel. The title helpers fall back from name to number to an empty string. The
 * accounting helper builds string-resource names from the lowercased accounting type.
 * writeToParcel and CREATOR must handle fields in the same order, and each nullable number,
 * boolean, float or list is preceded by an int flag: 0 for null, 1 for present.
 */
package lt.solvilor.app.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import lt.fenrenor.extension.getStringByNameOrNull

@Serializable
data class ObjectData(
    val id: Int,
    val number: Int? = null,
    val name: String? = null,
    val type: String? = null,
    val address: String? = null,
    val customerName: String? = null,
    val customerCode: String? = null,
    val userCode: String? = null,
    val isRemotePart: Boolean? = null,
    val remoteParkPower: Float? = null,
    val payoffMethod: String? = null,
    val accountingType: String? = null,
    val devices: List<Device>? = null
) : Parcelable {
    /**
     * With name null and number 7 this gives "7"; with both null it gives "".
     */
    fun formatTitle(context: Context): String {
        return name ?: number?.toString() ?: ""
    }

    fun formatRemoteTitle(): String {
        return name ?: number?.toString() ?: ""
    }

    /**
     * With accountingType "Fixed", the keys are "remote_object_accounting_scheme_fixed" and
     * "accounting_type_fixed". If both resources exist the result is "localized\n(raw)"; if only
     * the first exists it is the localized text; otherwise it is null.
     */
    fun localizedAccountingTypeWithRawValue(context: Context) = accountingType?.lowercase()?.let {
        context.getStringByNameOrNull("remote_object_accounting_scheme_$it")?.let { localized ->
            context.getStringByNameOrNull("accounting_type_$it")?.let { raw ->
                "$localized\n($raw)"
            } ?: localized
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(number)
        }
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(address)
        dest.writeString(customerName)
        dest.writeString(customerCode)
        dest.writeString(userCode)
        if (isRemotePart == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean is stored as int 1 or 0 after its presence flag.
            dest.writeInt(if (isRemotePart) 1 else 0)
        }
        if (remoteParkPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(remoteParkPower)
        }
        dest.writeString(payoffMethod)
        dest.writeString(accountingType)
        if (devices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written first so the reader's repeat reads exactly that many Device
            // entries.
            dest.writeInt(devices.size)
            devices.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ObjectData> {
            // The argument order mirrors writeToParcel; any mismatch would shift every later
            // field.
            override fun createFromParcel(source: Parcel) = ObjectData(
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readFloat(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else ArrayList<Device>().apply {
                    repeat(source.readInt()) {
                        add(Device.CREATOR.createFromParcel(source))
                    }
                }
            )

            override fun newArray(size: Int): Array<ObjectData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
