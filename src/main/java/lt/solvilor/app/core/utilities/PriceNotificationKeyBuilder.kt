/*
 * Builds string keys for one notification's push settings by joining the group id, notification id
 * and TransportType.PUSH with underscores, then adding a fixed suffix for each setting; every key
 * is rebuilt on each read.
 */
package lt.solvilor.app.core.utilities

import lt.solvilor.app.data.TransportType

data class PriceNotificationKeyBuilder(
    val groupId: String,
    val notificationId: String
) {

    val enablePushesKey: String
        get() = getPushKey(groupId, notificationId)

    val enableHigherPriceKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_HIGHER_THAN"

    val enableLowerPriceKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_LOWER_THAN"

    val higherPriceKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_HIGHER_PRICE"

    val lowerPriceKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_LOWER_PRICE"

    val notifyAtMorningKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_AT_MORNING"

    val notifyAtEveningKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_AT_EVENING"

    val notifyOneHourBeforeKey: String
        get() = "${groupId}_${notificationId}_${TransportType.PUSH}_ONE_HOUR_BEFORE"

    companion object {
        /**
         * enablePushesKey uses this same value, so the bare prefix is available without an
         * instance, and every suffixed key starts with it plus an underscore.
         */
        fun getPushKey(groupId: String, notificationId: String): String = "${groupId}_${notificationId}_${TransportType.PUSH}"
    }
}
