/*
 * Vendor enum with per-vendor capability flags; each flag excludes exactly one vendor.
 */
package lt.solvilor.app.data

enum class EnodeVendor(val value: String) {
    MERCEDES("MERCEDES"),
    BMW("BMW"),
    TESLA("TESLA"),
    UNKNOWN("UNKNOWN");

    val canEditBatteryReserve: Boolean by lazy {
        this != MERCEDES
    }
    val hasCustomUnknownStateError: Boolean by lazy {
        this != BMW
    }
    companion object {
        fun fromValue(value: String?): EnodeVendor {
            // Exact, case-sensitive match; null or e.g. "bmw" yields UNKNOWN.
            return (entries.find { it.value == value } ?: UNKNOWN)
        }
    }
}
