// Stand-in for the unserved part of the Enode Link SDK: the body of a log shipment.
package io.enode.link.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogRequest(
    @SerialName("app_version") val appVersion: String,
    val messages: List<LogMessage>,
) {
    @Serializable
    data class LogMessage(
        val text: String,
        val level: Level,
        @SerialName("timestamp_ms") val timestampMs: Long,
        @SerialName("exception_stack_trace") val exceptionStackTrace: String? = null,
        @SerialName("structured_data") val structuredData: DeviceInfo? = null,
    ) {
        @Serializable
        enum class Level { INFO, ERROR }
    }
}
