// Stand-in for the unserved part of the Enode Link SDK: the gattConnect/gattDisconnect bridge request.
package io.enode.link.bridge.ble.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionRequest(val address: String)
