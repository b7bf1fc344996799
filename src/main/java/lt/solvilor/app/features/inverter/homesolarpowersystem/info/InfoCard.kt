/*
 * Models an information card as a title key plus an ordered list of rows; `empty` gives a blank
 * title with no rows.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

data class InfoCard(val titleKey: String, val rows: List<InfoCardRow>) {
    companion object {
        val empty = InfoCard("", listOf())
    }
}
