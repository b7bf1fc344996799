/*
 * UserData holds a user's profile, consent flags, owned objects, string-valued settings and
 * optional devices, and can be both serialized and parcelled. Settings store booleans as "1"/"0",
 * and the setters store a null value as an empty string. Parcelling is written by hand:
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order.
 * Each nullable flag, gender and the device list is preceded by an int presence marker.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class UserData(
    val id: Int,

    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,

    val confirmed: Boolean = false,

    val privacyAccepted: Int? = null,
    val marketingAccepted: Boolean? = null,

    val objects: MutableList<UserObjectData> = mutableListOf(),

    val settings: MutableMap<String, String?> = mutableMapOf(),

    val esoCode: String? = null,
    val solvilorCode: String? = null,
    val greeting: String? = null,
    val gender: Gender? = Gender.UNKNOWN,

    val devices: MutableList<Device>? = null
) : Parcelable {

    fun formatName(): String {
        // Falls back to "#id" when name is null, e.g. id 7 gives "#7"; with email "a@b" the result
        // is "#7 - a@b".
        val nameSafe = name ?: "#$id"

        return if (email.isNullOrBlank()) {
            nameSafe
        } else {
            "${name ?: "#$id"} - ${email}"
        }
    }

    /**
     * Yields null both for a missing key and for a key stored with a null value.
     */
    fun getSetting(key: String): String? = settings.getOrDefault(key, null)
    /**
     * Treats missing keys and any value other than "1", including "0" and "", as false.
     */
    fun requireBoolSetting(key: String): Boolean = getSetting(key) == "1"

    /**
     * Unlike requireBoolSetting, returns null only when there is no value; an empty string reads
     * as false.
     */
    fun getBoolSetting(key: String): Boolean? = getSetting(key)?.let { it == "1" }
    /**
     * Non-numeric values, including the empty string left by a null setter, give null.
     */
    fun getIntSetting(key: String): Int? = getSetting(key)?.toIntOrNull()

    fun setSettingBool(key: String, value: Boolean) {
        settings[key] = if (value) "1" else "0"
    }

    fun setSetting(key: String, value: Int?) {
        settings[key] = value?.toString() ?: ""
    }

    fun setSetting(key: String, value: String?) {
        settings[key] = value ?: ""
    }

    /**
     * False when devices is null or empty; otherwise true if any device is a vehicle or charger.
     */
    fun hasSmartChargingDevices(): Boolean = devices?.let { devs ->
        if (devs.isEmpty()) {
            false
        } else {
            devs.any { it.type == DeviceType.VEHICLE || it.type == DeviceType.CHARGER }
        }
    } ?: false

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeInt(
            when (confirmed) {
                false -> 0
                true -> 1
            }
        )

        // Writes marker 0 for null, or 1 followed by the value; Creator reads the marker before
        // deciding whether to read a value.
        if (privacyAccepted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(privacyAccepted)
        }

        if (marketingAccepted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                when (marketingAccepted) {
                    false -> 0
                    true -> 1
                }
            )
        }

        // The count lets Creator know how many objects to read back.
        dest.writeInt(objects.size)
        objects.forEach {
            it.writeToParcel(dest, flags)
        }

        // Each entry is written as a key string followed by a value string, in the map's iteration
        // order.
        dest.writeInt(settings.size)
        settings.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }

        dest.writeString(esoCode)
        dest.writeString(solvilorCode)
        dest.writeString(greeting)

        // Gender is written by enum name and restored with Gender.valueOf, so the names must match
        // on read.
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }

        // Writes a presence marker, then the size, then each device.
        if (devices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(devices.size)
            devices.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them.
     */
    class Creator : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel) = UserData(
            id = parcel.readInt(),
            name = parcel.readString(),
            phone = parcel.readString(),
            email = parcel.readString(),
            confirmed = parcel.readInt() != 0,
            privacyAccepted = if (parcel.readInt() == 0) null else parcel.readInt(),
            marketingAccepted = if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            objects = mutableListOf<UserObjectData>().also { list ->
                repeat(parcel.readInt()) { list.add(parcelableCreator<UserObjectData>().createFromParcel(parcel)) }
            },
            settings = mutableMapOf<String, String?>().also { map ->
                repeat(parcel.readInt()) {
                    map[parcel.readString()] = parcel.readString()
                }
            },
            esoCode = parcel.readString(),
            solvilorCode = parcel.readString(),
            greeting = parcel.readString(),
            gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()),

            devices = if (parcel.readInt() == 0) null else mutableListOf<Device>().also { list ->
                repeat(parcel.readInt()) { list.add(Device.CREATOR.createFromParcel(parcel)) }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<UserData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = Creator()
    }
}
