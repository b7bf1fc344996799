// Stand-in for the unserved part of the Enode Link SDK: a hex value read from a characteristic or descriptor.
package io.enode.link.bridge.ble.model.response

import io.enode.link.bridge.BridgeMessage
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ValueResponse(val value: String) : BridgeMessage {
    override fun serialize(): String {
        return Json.encodeToString(serializer(), this)
    }
}
