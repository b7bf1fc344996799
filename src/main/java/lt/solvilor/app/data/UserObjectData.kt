/*
 * Holds one user's object record, which can be serialized and passed in a Parcel, together with
 * its linked remote objects and a string-keyed profile map. The status string decides both the
 * title format and the status text. Profile values are stored as text: typed setters write
 * booleans as "1"/"0" and ints as decimal text, and typed getters parse them back. HVAC and
 * charger lookups search this object's own devices, while the inverter is looked up on the first
 * home-power-plant remote object.
 */
package lt.solvilor.app.data

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import lt.solvilor.app.R

@Serializable
@Parcelize
data class UserObjectData(
    val id: Int,
    val uoid: Int,
    val name: String? = null,
    val `object`: ObjectData,
    val remoteObjects: List<UserRemoteObjectData> = mutableListOf(),
    val address: String? = null,
    val status: String? = null,
    val energy_group: String? = null,
    var profile: MutableMap<String, String?> = mutableMapOf(),
) : Parcelable {

    val isConfirmed: Boolean get() = status == UserObjectStatus.CONFIRMED.value
    val isPending: Boolean get() = status == UserObjectStatus.PENDING.value
    val isRejected: Boolean get() = status == UserObjectStatus.REJECTED.value

    fun formatTitle(context: Context): String {
        // Confirmed objects use the profile name, then the address, then a no-data string. Other
        // objects show "#" plus the object number, or a bare "#" when the number is null.
        return if (isConfirmed) {
            (getProfile("user_object_name") ?: address) ?: context.getString(R.string.general_no_data)
        } else {
            "#${`object`.number ?: ""}"
        }
    }

    fun formatNameTitle(context: Context? = null): String {
        // The profile name takes priority over name; when both are null the literal placeholder is
        // returned.
        return getProfile("user_object_name") ?: name ?: "{NO NAME}"
    }

    fun formatStatusName(context: Context): String {
        // A null status, or any value outside the three known ones, gets the undefined text.
        return when (status) {
            UserObjectStatus.CONFIRMED.value -> context.getString(R.string.object_status_confirmed)
            UserObjectStatus.REJECTED.value -> context.getString(R.string.object_status_rejected)
            UserObjectStatus.PENDING.value -> context.getString(R.string.object_status_pending)
            else -> context.getString(R.string.object_status_undefined)
        }
    }

    fun setProfileAsBool(key: String, value: Boolean) {
        profile[key] = if (value) "1" else "0"
    }

    fun setProfile(key: String, value: Int?) {
        // Null is stored as an empty string, not removed, so getProfileAsInt then returns null and
        // getProfileAsBool returns false.
        profile[key] = (value?.toString()) ?: ""
    }

    fun getProfileAsBool(key: String): Boolean? {
        // Any text other than "1" reads as false; null comes back only when the key is absent or
        // maps to null.
        return getProfile(key)?.let { it == "1" }
    }

    fun getProfileAsInt(key: String): Int? {
        return getProfile(key)?.let { it.toIntOrNull() }
    }

    fun getProfile(key: String): String? {
        return profile.getOrDefault(key, null)
    }

    fun hasDynamicMarketPlan(): Boolean {
        return getProfileAsBool("has_dynamic_market_plan") == true
    }

    fun hasExportBarter(): Boolean {
        return `object`.payoffMethod == "P"
    }

    fun hasPayoffMethod(): Boolean {
        return `object`.payoffMethod != null
    }

    // Unknown or missing house types fall back to HOUSE
    fun getHouseType(): HouseType {
        val houseTypeValue = profile["house_type"]?.trim() ?: return HouseType.HOUSE

        // The value is trimmed and then matched ignoring case, so "  x " is compared as "x".
        return HouseType.values().firstOrNull { it.value.equals(houseTypeValue, ignoreCase = true) } ?: HouseType.HOUSE
    }

    fun hasInverter(): Boolean {
        // Only the first home power plant is checked. Null devices or a null object yield false
        // through the == true comparison.
        return remoteObjects.firstOrNull { it.isHomePowerPlant() }?.let {
            it.`object`?.devices?.any { it.type == DeviceType.INVERTER }
        } == true
    }

    fun getInverter(): Device? {
        return remoteObjects.firstOrNull { it.isHomePowerPlant() }?.let {
            it.`object`?.devices?.firstOrNull { it.type == DeviceType.INVERTER }
        }
    }

    fun getHvacs(): List<Device>? {
        // Returns null rather than an empty list when the object has no device list.
        return `object`.devices?.filter { it.type == DeviceType.HVAC }
    }

    fun getChargers(): List<Device>? {
        return `object`.devices?.filter { it.type == DeviceType.CHARGER }
    }

    fun hasHomePowerPlant(): Boolean {
        return remoteObjects.any { it.isHomePowerPlant() }
    }

    fun getHomePowerPlant(): UserRemoteObjectData? {
        return remoteObjects.firstOrNull { it.isHomePowerPlant() }
    }

    fun hasAnyDeviceOfType(type: DeviceType) : Boolean {
        return `object`.devices?.any { it.type == type } == true
    }
}
