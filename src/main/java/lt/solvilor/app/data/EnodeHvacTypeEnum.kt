package lt.solvilor.app.data

/**
 * Enode HVAC types.
 * @property value The string value for the HVAC type.
 */
enum class EnodeHvacTypeEnum(val value: String) {
    /** Air-to-water HVAC */
    AirWater("air-water"),
    /** Air-to-air HVAC */
    AirAir("air-air"),
    /** Earth-to-water HVAC */
    EarthWater("earth-water");

    /**
     * Indicates if the power of the HVAC can be toggled.
     * @return true if the power can be toggled, false otherwise.
     */
    fun canTogglePower(): Boolean {
        // Exhaustive when with no else, so adding a constant won't compile until mapped here. Only
        // AirAir allows toggling power.
        return when (this) {
            AirWater -> false
            AirAir -> true
            EarthWater -> false
        }
    }
}
