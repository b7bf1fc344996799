/*
 * Holds a link URL and its token as a kotlinx-serializable pair.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class EnodeLinkData(
    val linkUrl: String,
    val linkToken: String,
)
