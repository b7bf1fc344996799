// Stand-in for the unserved part of the Enode Link SDK: a descriptor bridge request.
package io.enode.link.bridge.ble.model.request

import io.enode.link.bridge.ble.model.IDescriptorMessage
import kotlinx.serialization.Serializable

@Serializable
data class DescriptorRequest(
    override val address: String,
    override val serviceUUID: String,
    override val characteristicUUID: String,
    override val descriptorUUID: String,
) : IDescriptorMessage
