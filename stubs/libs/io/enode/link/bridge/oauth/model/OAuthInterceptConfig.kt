// Stand-in for the unserved part of the Enode Link SDK: the custom headers given to an OAuth call, as a JSON object.
package io.enode.link.bridge.oauth.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = OAuthInterceptConfig.HeadersSerializer::class)
data class OAuthInterceptConfig(val headers: Map<String, String> = emptyMap()) {
    internal object HeadersSerializer : KSerializer<OAuthInterceptConfig> {
        private val delegate = MapSerializer(String.serializer(), String.serializer())

        override val descriptor = delegate.descriptor

        override fun serialize(encoder: Encoder, value: OAuthInterceptConfig) =
            encoder.encodeSerializableValue(delegate, value.headers)

        override fun deserialize(decoder: Decoder) = OAuthInterceptConfig(decoder.decodeSerializableValue(delegate))
    }
}
