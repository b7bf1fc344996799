/*
 * Defines the smart-charging navigation destinations, each pairing a concrete path built from its
 * own values with a route template and argument list for a Navigation graph. The graph side
 * registers each companion's route and arguments; callers build an instance and navigate to its
 * path(). Both sides must stay in step: path() must repeat the route's literal segments in the
 * same order, and every {placeholder} must carry the name given to its navArgument, or the
 * destination will not match or its argument will be missing.
 */
package lt.solvilor.app.features.smartCharging

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import lt.solvilor.app.data.EnodeVendorType

/**
 * Being sealed, every destination is one of the types declared here, so a when over them can be
 * exhaustive.
 */
sealed interface SmartChargingNavigatePath {
    /**
     * Returns the route with each placeholder replaced by the instance's value, e.g. Charger("42")
     * gives "charger/42".
     */
    fun path(): String

    data class Charger(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "charger/$deviceId"
        companion object {
            /**
             * Declared before route, which reads it in its template; a const read before its
             * declaration does not compile.
             */
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "charger/{${DEVICE_ID_ARG}}"
            /**
             * Declares the one placeholder as a String, so the receiving screen reads deviceId as
             * it was put into the path.
             */
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }

    data class ChargerInfo(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "charger/info/$deviceId"
        companion object {
            /**
             * The placeholder is written literally rather than through DEVICE_ID_ARG, so it has to
             * stay exactly "deviceId" for the argument below to bind.
             */
            const val route = "charger/info/{deviceId}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
            const val DEVICE_ID_ARG = "deviceId"
        }
    }

    /**
     * Its route begins with "locations/setup/", so it does not share a pattern with the vehicle
     * setup route, which differs only in its third segment.
     */
    data class ChargerLocationsSetup(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "locations/setup/charger/$deviceId"
        companion object {
            const val route = "locations/setup/charger/{deviceId}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
            const val DEVICE_ID_ARG = "deviceId"
        }
    }

    /**
     * Takes no values, so it is a plain class with a fixed path equal to its route and declares no
     * argument list.
     */
    class LocationsAdd: SmartChargingNavigatePath {
        override fun path() = "locations/add"
        companion object {
            const val route = "locations/add"
        }
    }

    /**
     * The only destination with two arguments; path() puts them in the same order as the route.
     */
    data class SmartChargingDisclaimer(
        val deviceId: String,
        val vendor: EnodeVendorType
    ): SmartChargingNavigatePath {
        /**
         * Puts vendor.name in the first segment, e.g. vendor name A and device "7" give
         * "disclaimer/A/7".
         */
        override fun path() = "disclaimer/${vendor.name}/${deviceId}"

        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val DEVICE_VENDOR_TYPE_ARG = "vendorType"
            /**
             * Placeholder order here must match path(), since values bind by position within the
             * path, not by their order in the arguments list.
             */
            const val route = "disclaimer/{$DEVICE_VENDOR_TYPE_ARG}/{$DEVICE_ID_ARG}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
                navArgument(DEVICE_VENDOR_TYPE_ARG) { type = NavType.StringType },
            )
        }
    }

    /**
     * Same shape as Charger; "vehicle/{deviceId}" has fewer segments than the info, settings and
     * statistics routes, so it matches none of them.
     */
    data class Vehicle(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "vehicle/$deviceId"
        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "vehicle/{${DEVICE_ID_ARG}}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }

    /**
     * Its path adds the literal "info" segment before the device id.
     */
    data class VehicleInfo(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "vehicle/info/$deviceId"
        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "vehicle/info/{${DEVICE_ID_ARG}}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }

    /**
     * Shows the saved locations for one vehicle.
     */
    data class VehicleLocations(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "locations/vehicle/$deviceId"
        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "locations/vehicle/{${DEVICE_ID_ARG}}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }

    /**
     * Kept apart from LocationsAdd by its two extra segments.
     */
    data class VehicleLocationsAdd(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "locations/add/vehicle/$deviceId"
        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "locations/add/vehicle/{${DEVICE_ID_ARG}}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }

    /**
     * Like ChargerInfo, writes the placeholder literally, so it must stay equal to DEVICE_ID_ARG.
     */
    data class VehicleLocationsSetup(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "locations/setup/vehicle/$deviceId"
        companion object {
            const val route = "locations/setup/vehicle/{deviceId}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
            const val DEVICE_ID_ARG = "deviceId"
        }
    }

    /**
     * Same pattern as VehicleInfo with the "settings" segment.
     */
    data class VehicleSettings(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "vehicle/settings/$deviceId"
        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "vehicle/settings/{${DEVICE_ID_ARG}}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }

    /**
     * The last vehicle destination, using the "statistics" segment.
     */
    data class VehicleStatistics(val deviceId: String) : SmartChargingNavigatePath {
        override fun path() = "vehicle/statistics/$deviceId"
        companion object {
            const val DEVICE_ID_ARG = "deviceId"
            const val route = "vehicle/statistics/{${DEVICE_ID_ARG}}"
            val arguments: List<NamedNavArgument> = listOf(
                navArgument(DEVICE_ID_ARG) { type = NavType.StringType },
            )
        }
    }
}
