// Stand-in for the unserved part of the Enode Link SDK: a characteristic notification passed to the Link UI.
package io.enode.link.bridge.ble.model.event

import io.enode.link.bridge.BridgeMessage
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class CharacteristicDataEvent(
    val address: String,
    val serviceId: String,
    val characteristicId: String,
    val value: String,
) : BridgeMessage {
    override fun serialize(): String {
        return Json.encodeToString(serializer(), this)
    }
}
