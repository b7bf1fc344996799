// Stand-in for the unserved part of the Enode Link SDK: the device chosen for requestDevice.
package io.enode.link.bridge.ble.model.response

import io.enode.link.bridge.BridgeMessage
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class RequestDeviceResponse(val id: String, val name: String?) : BridgeMessage {
    override fun serialize(): String {
        return Json.encodeToString(serializer(), this)
    }
}
