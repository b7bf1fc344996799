/*
 * Holds a serialized usage response with a required summary and usage list; the other sections may
 * be absent and default to null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ObjectUsagesResponse(
    val summary: EnergyUsageSummary,
    val data: List<EnergyUsage>,
    val co2Promo: Co2Promo? = null,
    val solarParkPromo: SolarParkPromo? = null,
    val exportBalance: ExportBalance? = null,
    val trends: Trends? = null,
) {
    /**
     * Computed once on first access and left out of serialization, it keeps only the entries whose
     * isFillingData flag is false.
     */
    val realData by lazy { data.filterNot { it.isFillingData } }
}
