/*
 * Returns the power of the first entry whose type matches the code, ignoring case, or null if
 * there is none.
 */
package lt.solvilor.app.data

fun UserRemoteObjectData.powerFor(type: PowerType): Double? {
    return powers?.firstOrNull { it.powerType.equals(type.code, ignoreCase = true) }?.power
}
