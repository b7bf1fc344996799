/*
 * A titled group of rows; empty is blank with no rows.
 */
package lt.solvilor.app.features.hvac.info

data class HvacInfoCard(
    val title: String,
    val rows: List<HvacInfoCardRow>
) {
    companion object {
        val empty = HvacInfoCard("", listOf())
    }
}
