// Stand-in for the unserved part of the Enode Link SDK: the requestDevice bridge request.
package io.enode.link.bridge.ble.model.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestDeviceRequest(
    val filters: List<Filter>? = null,
    val magicSelect: List<String>? = null,
) {
    @Serializable
    data class Filter(val services: List<String>? = null)
}
