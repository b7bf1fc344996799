/*
 * Bridges Bluetooth LE operations from JavaScript in a WebView to the app's BLE layer. Every
 * public method takes a return channel and a JSON request string, decodes it with extractRequest,
 * does its work through KitContext's BLE service and GATT objects, and answers exactly through
 * resolve or reject on the web view client for that channel. Service, characteristic and
 * descriptor lookups chain through callbacks: service first, then characteristic, then descriptor,
 * and a failure at any level rejects and stops the chain. requestDevice first asks for
 * permissions, then scans with a ScannerCallback that either shows a picker dialog or waits for
 * automatic selection when magicSelect is set.
 */
package io.enode.link.bridge.ble

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.webkit.JavascriptInterface

import io.enode.link.R
import io.enode.link.ble.BLEScanner
import io.enode.link.ble.IBluetoothRemoteGATTCharacteristic
import io.enode.link.ble.IBluetoothRemoteGATTDescriptor
import io.enode.link.ble.IBluetoothRemoteGATTService
import io.enode.link.bridge.ble.model.ICharacteristicMessage
import io.enode.link.bridge.ble.model.IDescriptorMessage
import io.enode.link.bridge.ble.model.IServiceMessage
import io.enode.link.bridge.ble.model.request.CharacteristicRequest
import io.enode.link.bridge.ble.model.request.CharacteristicWriteRequest
import io.enode.link.bridge.ble.model.request.ConnectionRequest
import io.enode.link.bridge.ble.model.request.DescriptorRequest
import io.enode.link.bridge.ble.model.request.DescriptorWriteRequest
import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import io.enode.link.bridge.ble.model.request.ServiceRequest
import io.enode.link.bridge.ble.model.response.EmptyResponse
import io.enode.link.bridge.ble.model.response.RequestDeviceResponse
import io.enode.link.bridge.ble.model.response.ValueResponse
import io.enode.link.ui.BluetoothDialog
import io.enode.link.util.DataHelper
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext

import java.util.UUID

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * Apart from kitContext this class keeps no state; each call is answered only through the return
 * channel it was given, and per-scan state lives in ScannerCallback instances.
 */
class BluetoothInterface(private val kitContext: KitContext) {

    companion object {
        private const val LOG_PREFIX: String = "[BluetoothInterface] "
    }

    /// --------------------------------------------------------------------------------------------
    /// |.::   Public API   ::.                                                                    |
    /// --------------------------------------------------------------------------------------------
    @JavascriptInterface
    fun requestDevice(returnChannel: String, input: String?) {
        // The outer try covers decoding and the permission request itself; the permission result
        // arrives in a callback, which has its own try below.
        try {
            val req = extractRequest(
                "requestDevice",
                returnChannel,
                input,
                RequestDeviceRequest.serializer()
            )

            // When permissions are refused the request is rejected with the
            // error_permissions_denied message and no scan starts.
            kitContext.requestPermissions { result ->
                // check authorized and return reject if not
                if (!result) {
                    reject(returnChannel, Exception("error_permissions_denied"))
                    return@requestPermissions
                }

                // attempt to scan
                try {
                    // Hardware state is checked again here even though extractRequest already
                    // checked it, because the permission prompt sits between the two checks.
                    kitContext.checkBLEHardwareState()

                    val ctx = kitContext.activity
                    // A new callback is made for every requestDevice call, so its isDone flag and
                    // found devices belong to this one request only.
                    val callback = ScannerCallback(returnChannel, req = req)
                    BLEScanner(ctx, callback).scan(req)
                } catch (ex: Exception) {
                    reject(returnChannel, ex)
                }
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun gattConnect(returnChannel: String, input: String?) {
        try {
            // The request carries only the device address; the same address is used by later
            // service and characteristic calls.
            val req = extractRequest("gattConnect", returnChannel, input, ConnectionRequest.serializer())
            kitContext.getBLEService().connect(req.address)
            // Resolves as soon as connect returns without throwing; anything it throws becomes a
            // reject on the same channel.
            resolve(returnChannel, EmptyResponse().serialize())
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun gattDisconnect(returnChannel: String, input: String?) {
        try {
            val req = extractRequest("gattDisconnect", returnChannel, input, ConnectionRequest.serializer())
            // Same pattern as gattConnect: resolve after disconnect returns, reject on any
            // exception.
            kitContext.getBLEService().disconnect(req.address)
            resolve(returnChannel, EmptyResponse().serialize())
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun getPrimaryService(returnChannel: String, input: String?) {
        try {
            val req =
                extractRequest("getPrimaryService", returnChannel, input, ServiceRequest.serializer())
            // Only confirms that the service exists; the response is empty, so later calls resend
            // the address and UUIDs and the lookup runs again.
            mustGetService(returnChannel, req) {
                resolve(returnChannel, EmptyResponse().serialize())
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun getCharacteristic(returnChannel: String, input: String?) {
        try {
            val req =
                extractRequest("getCharacteristic", returnChannel, input, CharacteristicRequest.serializer())
            // Like getPrimaryService, this resolves empty after the service and then the
            // characteristic were found.
            mustGetCharacteristic(returnChannel, req) {
                resolve(returnChannel, EmptyResponse().serialize())
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun getDescriptor(returnChannel: String, input: String?) {
        try {
            val req =
                extractRequest("getDescriptor", returnChannel, input, DescriptorRequest.serializer())
            mustGetDescriptor(returnChannel, req) {
                resolve(returnChannel, EmptyResponse().serialize())
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun readCharacteristic(returnChannel: String, input: String?) {
        try {
            val req =
                extractRequest("readCharacteristic", returnChannel, input, CharacteristicRequest.serializer())
            mustGetCharacteristic(returnChannel, req) {
                // The characteristic's bytes are sent back to JavaScript as a hex string inside a
                // ValueResponse.
                resolve(
                    returnChannel,
                    ValueResponse(DataHelper.bytesToHex(it.readValue())).serialize()
                )
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun writeCharacteristic(returnChannel: String, input: String?) {
        try {
            val req = extractRequest("writeCharacteristic", returnChannel, input, CharacteristicWriteRequest.serializer())
            mustGetCharacteristic(returnChannel, req) {
                // The request value arrives as hex and is turned into bytes before writing; the
                // resolve follows only after writeValue returns.
                it.writeValue(DataHelper.hexToBytes(req.value))
                resolve(returnChannel, EmptyResponse().serialize())
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun startNotifications(returnChannel: String, input: String?) {
        try {
            val req = extractRequest("startNotifications",
                returnChannel,
                input,
                CharacteristicRequest.serializer()
            )
            mustGetCharacteristic(returnChannel, req) {
                // The reply waits for the characteristic's callback: a null exception resolves
                // empty, anything else rejects with that exception.
                it.startNotifications { ex ->
                    if (ex != null) {
                        reject(returnChannel, ex)
                    } else {
                        resolve(returnChannel, EmptyResponse().serialize())
                    }
                }
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun stopNotifications(returnChannel: String, input: String?) {
        try {
            val req = extractRequest("stopNotifications",
                returnChannel,
                input,
                CharacteristicRequest.serializer()
            )
            mustGetCharacteristic(returnChannel, req) {
                // Mirrors startNotifications, replying from the stop callback rather than right
                // after the call.
                it.stopNotifications { ex ->
                    if (ex != null) {
                        reject(returnChannel, ex)
                    } else {
                        resolve(returnChannel, EmptyResponse().serialize())
                    }
                }
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun readDescriptor(returnChannel: String, input: String?) {
        try {
            val req =
                extractRequest("readDescriptor", returnChannel, input, DescriptorRequest.serializer())
            // Looks up service, characteristic and descriptor in turn, then returns the
            // descriptor's bytes as hex.
            mustGetDescriptor(returnChannel, req) {
                resolve(
                    returnChannel,
                    ValueResponse(DataHelper.bytesToHex(it.readValue())).serialize()
                )
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    @JavascriptInterface
    fun writeDescriptor(returnChannel: String, input: String?) {
        try {
            val req = extractRequest("writeDescriptor", returnChannel, input, DescriptorWriteRequest.serializer())
            mustGetDescriptor(returnChannel, req) {
                // As in writeCharacteristic, the hex value is decoded to bytes and the empty
                // resolve is sent after writeValue returns.
                it.writeValue(DataHelper.hexToBytes(req.value))
                resolve(returnChannel, EmptyResponse().serialize())
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    /// --------------------------------------------------------------------------------------------
    /// |.::   Private API   ::.                                                                   |
    /// --------------------------------------------------------------------------------------------
    /** extractRequest extracts the passed in Req and checks all preconditions are met for a Req */
    private fun <T> extractRequest(
        func: String,
        returnChannel: String,
        input: String?,
        decoder: DeserializationStrategy<T>
    ): T {
        // A missing body throws rather than rejecting here; every caller wraps extractRequest in
        // try and turns the throw into a reject.
        if (input == null) {
            val err = Exception("$func() called without request body")
            EnodeLog.e("$LOG_PREFIX Every function must have a request body", err)
            throw err
        }
        // The raw JSON input is logged together with the function name and return channel.
        EnodeLog.i("$LOG_PREFIX$func($input) with return channel $returnChannel")
        // The hardware check runs before decoding, so a hardware problem is reported even when the
        // JSON is also malformed.
        kitContext.checkBLEHardwareState()
        // Default Json settings are used, so keys not declared in the target request class make
        // decoding throw, which the caller rejects.
        return Json.decodeFromString(decoder, input)
    }

    /** mustGetService gets the service specified in the request and rejects if it fails */
    private fun mustGetService(
        returnChannel: String,
        req: IServiceMessage,
        callback: (service: IBluetoothRemoteGATTService) -> Unit
    ) {
        // The try catches synchronous failures, such as getGATT throwing for the address or
        // UUID.fromString throwing on a malformed service UUID.
        try {
            val gatt = kitContext.getBLEService().getGATT(req.address)
            // An error from the lookup is checked first; a null service with no error means the
            // UUID is not offered by the device.
            gatt.getPrimaryService(UUID.fromString(req.serviceUUID)) { service, err ->
                if (err != null) {  // Error getting service
                    reject(returnChannel, err)
                } else {
                    if (service == null) {  // Invalid service UUID
                        reject(returnChannel, Exception("Invalid Service UUID"))
                    } else {
                        callback(service)
                    }
                }
            }
        } catch (ex: Exception) {
            reject(returnChannel, ex)
        }
    }

    /** mustGetCharacteristic gets the characteristic specified in the request and rejects if it fails */
    private fun mustGetCharacteristic(
        returnChannel: String,
        req: ICharacteristicMessage,
        callback: (characteristic: IBluetoothRemoteGATTCharacteristic) -> Unit) {
        // The characteristic lookup starts only inside the service callback, so a service failure
        // rejects and the characteristic step never runs.
        mustGetService(returnChannel, req) { service ->
            service.getCharacteristic(UUID.fromString(req.characteristicUUID)) { characteristic, err ->
                if (err != null) {
                    reject(returnChannel, err)
                } else if (characteristic == null) {
                    reject(returnChannel, Exception("Invalid Characteristic UUID"))
                } else {
                    callback(characteristic)
                }
            }
        }
    }

    /** mustGetDescriptor gets the descriptor specified in the request and rejects if it fails */
    private fun mustGetDescriptor(
        returnChannel: String,
        req: IDescriptorMessage,
        callback: (descriptor: IBluetoothRemoteGATTDescriptor) -> Unit) {
        // Builds on mustGetCharacteristic the same way, adding the descriptor level and its own
        // "Invalid Descriptor UUID" reject.
        mustGetCharacteristic(returnChannel, req) { characteristic ->
            characteristic.getDescriptor(UUID.fromString(req.descriptorUUID)) { descriptor, err ->
                if (err != null) {
                    reject(returnChannel, err)
                } else if (descriptor == null) {
                    reject(returnChannel, Exception("Invalid Descriptor UUID"))
                } else {
                    callback(descriptor)
                }
            }
        }
    }

    /**
     * All failures reach JavaScript through the web view client, keyed by the return channel of
     * the call.
     */
    private fun reject(returnChannel: String, exception: Exception) {
        kitContext.linkKitWebViewClient.reject(returnChannel, exception)
    }

    /**
     * The response is already serialized JSON; the web view client receives it as a string.
     */
    private fun resolve(returnChannel: String, response: String) {
        kitContext.linkKitWebViewClient.resolve(returnChannel, response)
    }

    /// --------------------------------------------------------------------------------------------
    /// |.::   Scanner Callbacks   ::.                                                             |
    /// --------------------------------------------------------------------------------------------
    inner class ScannerCallback(
        val returnChannel: String,
        private val req: RequestDeviceRequest
    ) : BLEScanner.Callback {

        /**
         * Set on the first selected device so that later selections, and the automatic-mode
         * timeout in onScanEnded, send no second reply.
         */
        private var isDone = false
        /**
         * Holds the scanner handed in when scanning starts.
         */
        private var scanner: BluetoothLeScanner? = null
        /**
         * Collects every reported scan result; in automatic mode its emptiness is checked when the
         * scan ends.
         */
        private val foundDevices: MutableSet<ScanResult> = mutableSetOf()

        /**
         * The dialog is built for every callback but only shown in manual mode; a null selection
         * from it sends no reply.
         */
        private val dialog = BluetoothDialog
            .newInstance(
                title = kitContext.activity.getString(R.string.linkkitBluetoothDialogTitle),
                onSelect = { result: ScanResult? -> result?.let { onDeviceSelected(it) } }
            )

        /**
         * An empty or null magicSelect means manual mode: the picker dialog opens with its
         * progress bar until the scan ends.
         */
        override fun onScanStarted(scanner: BluetoothLeScanner?) {
            this.scanner = scanner
            if (req.magicSelect.isNullOrEmpty()) {
                dialog.show(kitContext.activity.supportFragmentManager, "BluetoothDialog")
                dialog.showProgressBar()
            }
        }

        /**
         * In manual mode only the progress bar is hidden, so the dialog stays open for a choice
         * after scanning stops; in automatic mode, if nothing was selected yet, the request is
         * rejected as timed out.
         */
        override fun onScanEnded(scanner: BluetoothLeScanner?) {
            if (req.magicSelect.isNullOrEmpty()) {
                dialog.hideProgressBar()
            } else {
                if (this@ScannerCallback.isDone) return
                if (foundDevices.isEmpty()) {
                    reject(returnChannel, Exception("automatic device selection timed out"))
                } else {
                    reject(
                        returnChannel,
                        Exception("automatic device selection timed out")
                    )
                }
            }
        }

        /**
         * Only the first selection counts; the reply carries the device address as the id and its
         * name, which can be null.
         */
        override fun onDeviceSelected(result: ScanResult) {
            if (this@ScannerCallback.isDone) return
            isDone = true
            val id = result.device.address
            val name = result.device.name
            val rsp = RequestDeviceResponse(id, name)
            this@BluetoothInterface.resolve(
                returnChannel,
                rsp.serialize()
            )
        }

        /**
         * Every result is collected; in manual mode the dialog is also given that one result as a
         * single-element set.
         */
        override fun onDeviceFound(result: ScanResult) {
            foundDevices.add(result)
            if (req.magicSelect.isNullOrEmpty()) {
                dialog.updateItems(setOf(result))
            }
        }
    }

}
