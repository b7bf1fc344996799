package io.enode.link.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import io.enode.link.util.EnodeLog

/**
 * Class that manages the business logic for scanning for Bluetooth devices from the perspective of the client
 * (mobile device that is scanning).
 *
 * @param context Android Context
 * @param callback Info for callback functionality
 */
class BLEScanner (private val context: Context, private val callback: Callback) {

    /**
     * Interface definition for callbacks to be invoked when scan results are received.
     */
    interface Callback {
        fun onScanStarted(scanner: BluetoothLeScanner?)
        fun onScanEnded(scanner: BluetoothLeScanner?)
        fun onDeviceFound(result: ScanResult)
        fun onDeviceSelected(result: ScanResult)
    }

    companion object {
        private const val LOG_PREFIX = "[BLEScanner] "
        /**
         * Value is in milliseconds, so each scan runs for 10 seconds.
         */
        private const val SCAN_DURATION: Long = 10000
    }

    private var isScanning = false
    /**
     * Created lazily, so the HandlerThread starts on the first scan only; this class never quits
     * it.
     */
    private val handler by lazy { Handler(HandlerThread("${javaClass.name}_Thread").apply { start() }.looper) }
    /**
     * This is resolved once and then cached. It is null when there is no adapter; startScan and
     * stopScan are then skipped, but onScanStarted and onScanEnded still fire.
     */
    private val scanner by lazy { getBluetoothScanner() }

    /**
     * Starts a scan for Bluetooth LE devices. Results of the scan are reported using the Callback interface
     * passed into [BLEScanner] constructor.
     *
     * @param req Requesting Bluetooth devices with filters.
     */
    @Throws(Exception::class)
    fun scan(req: RequestDeviceRequest) {
        synchronized(this) {
            // The Bluetooth check runs before the isScanning check, so a disabled adapter throws
            // even while a scan is in progress.
            if (!isBluetoothEnabled()) throw Exception("Cannot scan since Bluetooth is disabled")

            // A scan() call made while a scan is running is ignored, and its filters are not
            // applied.
            if (!isScanning) {
                isScanning = true
                startScanner(req)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScanner(req: RequestDeviceRequest) {
        val builder = ScanFilter.Builder()
        val filters = mutableListOf<ScanFilter>()
        // With no filters or services, the filter has no service UUID set, so any advertising
        // device matches.
        req.filters?.toList()?.forEach { rdf ->
            rdf.services?.toList()?.forEach { serviceUUID ->
                filters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUUID)).build())
            }
        }

        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        // Each scan gets a new callback, so found devices are tracked per scan. The same instance
        // must be passed to stopScan.
        val internalCallback = InternalScanCallback(scanner, req, callback)
        if (filters.isEmpty()) filters.add(builder.build())
        scanner?.startScan(filters, settings, internalCallback)
        callback.onScanStarted(scanner)

        // After SCAN_DURATION the scan is stopped on the handler thread and isScanning is cleared,
        // so a later scan() can start a fresh one.
        handler.postDelayed({
            EnodeLog.i("${LOG_PREFIX} Scanning ended")
            isScanning = false
            scanner?.stopScan(internalCallback)
            callback.onScanEnded(scanner)
        }, SCAN_DURATION)
        EnodeLog.i("${LOG_PREFIX} Scanning started")
    }

    private class InternalScanCallback(private val scanner: BluetoothLeScanner?,
                                       val req: RequestDeviceRequest, val callback: Callback): ScanCallback() {
        private val foundDevices = mutableSetOf<ScanResult>()

        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            handleScanResult(result)
        }

        @SuppressLint("MissingPermission")
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)

            results.forEach { handleScanResult(it) }
        }

        @SuppressLint("MissingPermission")
        private fun handleScanResult(result: ScanResult) {
            // A name listed in magicSelect stops the scan and goes to onDeviceSelected instead of
            // onDeviceFound. The delayed stop still runs later and reports onScanEnded.
            if (req.magicSelect?.isNotEmpty() == true && req.magicSelect.contains(result.device.name)) {
                scanner?.stopScan(this)
                callback.onDeviceSelected(result)
            } else { // Magic Select not set or result.device.name not match
                synchronized(foundDevices) {
                    // Results are de-duplicated by address, so onDeviceFound fires once per device
                    // per scan. The first ScanResult seen is the one kept.
                    if (!foundDevices.any { it.device.address == result.device.address }) {
                        foundDevices.add(result)
                        callback.onDeviceFound(result)
                    }
                }
            }
        }
    }

    /**
     * Gets the current system BluetoothManager instances and returns adapter status.
     * @return Whether Bluetooth is enabled.
     */
    @SuppressLint("MissingPermission")
    private fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled
        }

        return false
    }

    /**
     * Gets an instance of system scanner.
     * @return An instance of [BluetoothLeScanner].
     */
    @SuppressLint("MissingPermission")
    private fun getBluetoothScanner(): BluetoothLeScanner? {
        return ContextCompat.getSystemService(context, BluetoothManager::class.java)?.adapter?.bluetoothLeScanner
    }
}
