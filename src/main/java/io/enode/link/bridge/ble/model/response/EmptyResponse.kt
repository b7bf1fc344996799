/*
 * Serializable bridge message that carries only an empty flag, true by default, encoded to JSON
 * through its generated serializer.
 */
package io.enode.link.bridge.ble.model.response

import io.enode.link.bridge.BridgeMessage
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class EmptyResponse(val empty: Boolean = true) : BridgeMessage {
  override fun serialize(): String {
    return Json.encodeToString(serializer(), this)
  }
}
