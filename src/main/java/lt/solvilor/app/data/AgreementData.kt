/*
 * Holds an agreement's type, its text, and optional positive and negative labels.
 */
package lt.solvilor.app.data

data class AgreementData(
    val type: String,
    val textData: TextData,
    val positiveText: String? = null,
    val negativeText: String? = null
)
