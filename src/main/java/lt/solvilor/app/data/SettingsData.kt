/*
 * Holds app settings decoded with kotlinx.serialization: version and update fields, optional
 * maintenance, links, feature switches, notification groups and text maps.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Decoding fails if minVersion, currentVersion, updateUrl, updateMessage or texts is absent; other
 * fields default to null, and isMaintenance_2 reads a null isMaintenance as false.
 */
@Serializable
data class SettingsData(
    val minVersion: Int,
    val currentVersion: Int,
    val updateUrl: String,
    val updateMessage: String,
    var maintenanceDuration: String? = null,
    var isMaintenance: Boolean? = null,
    val contactUrl: String? = null,
    val faqUrl: String? = null,
    val authLoginUrl: String? = null,
    val authIdentityUrl: String? = null,
    val enableAppRating: Boolean? = null,
    val texts: Map<String, TextData>,
    val enable15minSwitch: Boolean? = null,
    val translations: Map<String, Map<String, String?>>? = null,
    val notifications_groups: List<NotificationGroup>? = null,
    val smartChargingInverterOfferDelay: Int? = null,
    val smartChargingChargerOfferDelay: Int? = null
) {
    // Helper to check maintenance status
    val isMaintenance_2: Boolean
        get() = isMaintenance == true
}
