/*
 * Lists four magnitude categories, with OTHER as the catch-all.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

enum class IntegerMagnitude {
    ONES,
    TENS,
    HUNDREDS,
    OTHER
}
