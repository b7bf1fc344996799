// Stand-in for the unserved part of the Enode Link SDK: the writeDescriptor bridge request.
package io.enode.link.bridge.ble.model.request

import io.enode.link.bridge.ble.model.IDescriptorMessage
import kotlinx.serialization.Serializable

@Serializable
data class DescriptorWriteRequest(
    override val address: String,
    override val serviceUUID: String,
    override val characteristicUUID: String,
    override val descriptorUUID: String,
    val value: String,
) : IDescriptorMessage
