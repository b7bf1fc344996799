/*
 * One row of an info card: a title key and an optional value.
 */
package lt.solvilor.app.features.hvac.info

data class HvacInfoCardRow(
    val titleKey: String,
    val value: String?
)
