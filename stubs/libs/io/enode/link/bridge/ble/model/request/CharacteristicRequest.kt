// Stand-in for the unserved part of the Enode Link SDK: a characteristic bridge request.
package io.enode.link.bridge.ble.model.request

import io.enode.link.bridge.ble.model.ICharacteristicMessage
import kotlinx.serialization.Serializable

@Serializable
data class CharacteristicRequest(
    override val address: String,
    override val serviceUUID: String,
    override val characteristicUUID: String,
) : ICharacteristicMessage
