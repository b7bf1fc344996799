/*
 * Plain result holder with one required ok flag and no serialization annotation.
 */
package lt.solvilor.app.data

data class SuccessData(
    val ok: Boolean,
)
