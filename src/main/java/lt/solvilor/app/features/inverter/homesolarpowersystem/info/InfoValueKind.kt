/*
 * Classifies a row value as Plain, PayoffMethod or AccountingType, which rows default to Plain.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

enum class InfoValueKind {
    Plain,
    PayoffMethod,
    AccountingType
}
