/*
 * Models one card row: a title key and a value that may be null, with a kind that defaults to
 * Plain.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

data class InfoCardRow(val titleKey: String, val value: String?, val valueKind: InfoValueKind = InfoValueKind.Plain)
