// Stand-in for the unserved part of the Enode Link SDK: the fields LinkKit reads from the base64 JSON link token.
package io.enode.link.model

import android.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LinkTokenData(
    val baseUrl: String? = null,
    val state: String? = null,
    val urlData: UrlData? = null,
    val stateData: StateData? = null,
) {
    @Serializable
    data class UrlData(
        val linkUrl: String? = null,
        val redirectUri: String? = null,
    )

    @Serializable
    data class StateData(
        val userId: String? = null,
        val clientId: String? = null,
    )

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        fun fromBase64(linkToken: String): LinkTokenData {
            val decoded = String(Base64.decode(linkToken, Base64.DEFAULT), Charsets.UTF_8)
            return json.decodeFromString(serializer(), decoded)
        }
    }
}
