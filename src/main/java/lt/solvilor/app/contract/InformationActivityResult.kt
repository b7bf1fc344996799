/*
 * Holds the agreement type and whether the user agreed.
 */
package lt.solvilor.app.contract

data class InformationActivityResult(val type: String, val agreed: Boolean)
