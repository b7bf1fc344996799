/*
 * Holds a serializable odometer reading; both fields are optional.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class VehicleOdometer constructor(
  val distance: Int? = null,
  val lastUpdated: String? = null
) {

  /**
   * Delegated, so not serialized; parsed once on first read.
   */
  val lastUpdatedDateTime by lazy {
    lastUpdated?.let { DateHelper.strToDateTime(it, "yyyy-MM-dd'T'HH:mm:ss.SSSX") }
  }

}
