// Stand-in for the unserved part of the Enode Link SDK: the getPrimaryService bridge request.
package io.enode.link.bridge.ble.model.request

import io.enode.link.bridge.ble.model.IServiceMessage
import kotlinx.serialization.Serializable

@Serializable
data class ServiceRequest(
    override val address: String,
    override val serviceUUID: String,
) : IServiceMessage
