/*
 * Serializable holder for an enabled flag, off by default, and an optional DAEIRecord list.
 */
package lt.solvilor.app.data.daei

import kotlinx.serialization.Serializable

@Serializable
data class DAEIStatus(val isEnabled: Boolean = false, val records: List<DAEIRecord>? = null)
