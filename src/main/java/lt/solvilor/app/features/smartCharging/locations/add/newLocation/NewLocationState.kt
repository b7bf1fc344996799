/*
 * Screen state that starts with no addresses and is replaced through copy on each update.
 */
package lt.solvilor.app.features.smartCharging.locations.add.newLocation

import lt.solvilor.app.data.enode.AddressData

data class NewLocationState(
  val addresses: List<AddressData> = emptyList()
)
