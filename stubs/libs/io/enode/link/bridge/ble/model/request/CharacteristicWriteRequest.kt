// Stand-in for the unserved part of the Enode Link SDK: the writeCharacteristic bridge request.
package io.enode.link.bridge.ble.model.request

import io.enode.link.bridge.ble.model.ICharacteristicMessage
import kotlinx.serialization.Serializable

@Serializable
data class CharacteristicWriteRequest(
    override val address: String,
    override val serviceUUID: String,
    override val characteristicUUID: String,
    val value: String,
) : ICharacteristicMessage
