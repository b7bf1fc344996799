package io.enode.link.util

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import io.enode.link.model.DeviceInfo
import io.enode.link.model.LogRequest
import java.io.DataOutputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentLinkedQueue
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Internal logging utility for EnodeLink.
 *
 * Sends logs to Enode's servers for debugging and diagnostics.
 */
internal object EnodeLog {

    private const val LOG_PREFIX = "[EnodeLog]"

    // Deduplication state
    private const val PREFS_NAME = "enode_log_prefs"
    /**
     * Holds the JSON of the last device info the server accepted, so device info is sent again
     * only when it changes.
     */
    private const val KEY_LAST_SENT_DEVICE_INFO = "last_sent_device_info"

    /**
     * Only the application context is kept, so no Activity is held past its lifetime.
     */
    private var appContext: Context? = null

    // Lazy handler
    private val handler by lazy {
        // Created on first use; flushes, including the network call, run on this dedicated thread
        // instead of the caller's.
        Handler(HandlerThread("LogsHandlerThread").let { handlerThread ->
            handlerThread.start()
            handlerThread.looper
        })
    }

    private var baseUrl: String? = null
    private var linkState: String? = null

    private var isInitialized = false

    // Lock-free queue
    private val queue = ConcurrentLinkedQueue<LogRequest.LogMessage>()

    /**
     * The URL and state are replaced on every call, but the device info check runs only on the
     * first one.
     */
    fun initialize(context: Context, baseUrl: String, state: String) = synchronized(this) {
        this.baseUrl = baseUrl
        this.linkState = state

        if (!isInitialized) {
            isInitialized = true
            appContext = context.applicationContext
            checkDeviceInfoChanged()
        }
    }

    /**
     * Logs an informational message.
     */
    fun i(message: String) {
        queue.add(
            LogRequest.LogMessage(
                text = message,
                level = LogRequest.LogMessage.Level.INFO,
                timestampMs = System.currentTimeMillis(),
            ),
        )
        debouncedFlush()
    }

    /**
     * Logs an error message with optional throwable.
     */
    fun e(message: String, throwable: Throwable? = null) {
        queue.add(
            LogRequest.LogMessage(
                text = message,
                level = LogRequest.LogMessage.Level.ERROR,
                timestampMs = System.currentTimeMillis(),
                exceptionStackTrace = throwable?.stackTraceToString(),
            ),
        )
        debouncedFlush()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun flush(): Unit = synchronized(this) {
        // With no messages and no device info pending, no request is made.
        if (queue.isEmpty() && !shouldSendDeviceInfo) return

        // A flush already in progress makes any scheduled one redundant.
        handler.removeCallbacksAndMessages(null)

        val deviceInfoToSend = if (shouldSendDeviceInfo) pendingDeviceInfo else null
        // Messages added while this request is running stay queued for the next flush.
        val snapshot = queue.toList()

        val messages = if (deviceInfoToSend != null) {
            // The device info entry is stamped 1 ms before the earliest queued message, or 1 ms
            // before now if none are queued, so it sorts first.
            val snapshotMinTimestamp = snapshot.minOfOrNull { it.timestampMs }
                ?: System.currentTimeMillis()

            mutableListOf(
                LogRequest.LogMessage(
                    text = "", // Empty text for device info marker
                    level = LogRequest.LogMessage.Level.INFO,
                    timestampMs = snapshotMinTimestamp - 1, // Just before the earliest queued message
                    structuredData = deviceInfoToSend,
                ),
            ).apply { addAll(snapshot) }
        } else {
            snapshot.toMutableList()
        }

        val body = Json.encodeToString(
            LogRequest(
                appVersion = "1.0.7",
                messages = messages,
            ),
        ).toByteArray(StandardCharsets.UTF_8)

        // Before initialize has set a URL nothing is sent and the queue is kept.
        val baseUrl = baseUrl ?: return

        var connection: HttpsURLConnection? = null
        try {
            val url = URL("$baseUrl/link/logs")
            connection = (url.openConnection() as HttpsURLConnection)
            connection.apply {
                requestMethod = "POST"
                connectTimeout = 10000
                readTimeout = 10000
                setRequestProperty("charset", "utf-8")
                setRequestProperty("Content-Length", body.size.toString())
                setRequestProperty("Content-Type", "application/json")

                linkState?.let { linkState ->
                    setRequestProperty("Authorization", "Basic $linkState")
                }

                // Streams exactly body.size bytes, matching the Content-Length header.
                setFixedLengthStreamingMode(body.size)
                doOutput = true
                DataOutputStream(outputStream).apply { write(body); flush() }
            }

            when(connection.responseCode) {
                HttpsURLConnection.HTTP_NO_CONTENT -> {
                    // The queue is FIFO and only this removes entries, so polling snapshot.size
                    // items drops exactly what was sent.
                    repeat(snapshot.size) { queue.poll() }

                    if (deviceInfoToSend != null) {
                        markDeviceInfoSent(deviceInfoToSend)
                        shouldSendDeviceInfo = false
                        pendingDeviceInfo = null
                    }
                }

                // Messages stay queued and no new flush is scheduled from here.
                HttpsURLConnection.HTTP_UNAUTHORIZED -> {
                    // No error is logged for unauthorized responses
                }

                else -> {
                    // Logging the failure queues another message and schedules a flush, so the
                    // unsent messages are retried in 5 s.
                    e(
                        message = "$LOG_PREFIX Unable to flush logs, re-queueing",
                        throwable = Exception("Enode API rejected logs shipment with ${connection.responseCode} (${connection.responseMessage})")
                    )
                }
            }
        } catch (e: Exception) {
            // Reported locally, not queued: offline, every attempt would add one more entry to
            // send. The unsent messages are retried in 5 s.
            Log.e("LinkKit", "$LOG_PREFIX Log shipment connection failed", e)
            debouncedFlush()
        } finally {
            connection?.disconnect()
        }
    }

    private fun debouncedFlush() {
        handler.removeCallbacksAndMessages(null)
        // Each new message pushes the flush 5000 ms further out, so a burst is sent once, 5 s
        // after its last message.
        handler.postDelayed({ flush() }, 5_000)
    }

    /**
     * Checks if device info has changed since last send.
     */
    private fun checkDeviceInfoChanged(): Unit = synchronized(this) {
        try {
            val context = appContext ?: return
            val deviceInfo = DeviceInfoCollector.collect(context)
            val currentJson = Json.encodeToString(deviceInfo)
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val lastSent = prefs.getString(KEY_LAST_SENT_DEVICE_INFO, null)

            if (lastSent == null || lastSent != currentJson) {
                // Device info has changed or never sent before
                pendingDeviceInfo = deviceInfo
                shouldSendDeviceInfo = true
            }
        } catch (e: Exception) {
            // Report locally only; device info failures don't stop logging
            Log.e("LinkKit", "$LOG_PREFIX Failed to check device info", e)
        }
    }

    /**
     * Marks device info as sent by storing it in shared preferences.
     */
    private fun markDeviceInfoSent(deviceInfo: DeviceInfo) {
        // commit writes synchronously; it is called from flush on the handler thread.
        val json = Json.encodeToString(deviceInfo)
        appContext
            ?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ?.edit()
            ?.putString(KEY_LAST_SENT_DEVICE_INFO, json)
            ?.commit()
    }

    /**
     * Cancels the pending debounced flush and posts a flush to the log handler right away.
     */
    fun flushImmediate() {
        handler.removeCallbacksAndMessages(null)
        // Runs flush on the handler thread at once instead of after the 5 s delay.
        handler.post(::flush)
    }

    // Device info deduplication state
    private var pendingDeviceInfo: DeviceInfo? = null
    /**
     * Read and written only while holding this object's lock.
     */
    private var shouldSendDeviceInfo = false
}
