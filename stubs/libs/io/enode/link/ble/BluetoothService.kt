// Stand-in for the unserved part of the Enode Link SDK: a plain bound service over Android's BluetoothGatt.
package io.enode.link.ble

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.enode.link.util.DataHelper
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BluetoothService : Service() {

    inner class LocalBinder : Binder() {
        val service: BluetoothService get() = this@BluetoothService
    }

    private val binder = LocalBinder()
    private val servers = ConcurrentHashMap<String, BluetoothRemoteGATTServer>()

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        servers.keys.forEach { disconnect(it) }
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    fun connect(address: String) {
        if (servers.containsKey(address)) return
        val adapter = ContextCompat.getSystemService(this, BluetoothManager::class.java)?.adapter
            ?: throw Exception("error_bluetooth_unavailable")
        val server = BluetoothRemoteGATTServer(address)
        servers[address] = server
        server.gatt = adapter.getRemoteDevice(address).connectGatt(this, false, server, BluetoothDevice.TRANSPORT_LE)
    }

    @SuppressLint("MissingPermission")
    fun disconnect(address: String) {
        servers.remove(address)?.gatt?.let { gatt ->
            gatt.disconnect()
            gatt.close()
        }
    }

    fun getGATT(address: String): BluetoothRemoteGATTServer {
        return servers[address] ?: throw Exception("No GATT connection to $address")
    }

    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    inner class BluetoothRemoteGATTServer(private val address: String) : BluetoothGattCallback() {
        internal var gatt: BluetoothGatt? = null
        private var servicesDiscovered = false
        private val pending = mutableListOf<(Exception?) -> Unit>()
        private val characteristics = HashMap<BluetoothGattCharacteristic, BluetoothRemoteGATTCharacteristic>()

        fun getPrimaryService(serviceUUID: UUID, callback: (IBluetoothRemoteGATTService?, Exception?) -> Unit) {
            synchronized(this) {
                if (!servicesDiscovered) {
                    pending += { error -> if (error != null) callback(null, error) else getPrimaryService(serviceUUID, callback) }
                    return
                }
            }
            val gatt = gatt ?: return callback(null, Exception("GATT server not connected"))
            callback(gatt.getService(serviceUUID)?.let { RemoteService(gatt, it) }, null)
        }

        private fun settlePending(error: Exception?) {
            val waiting = synchronized(this) { pending.toList().also { pending.clear() } }
            waiting.forEach { it(error) }
        }

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized(this) { servicesDiscovered = false }
                settlePending(Exception("GATT server disconnected"))
                broadcast(Intent("io.enode.linkkit.intent.gatt-device-disconnected")
                    .putExtra("io.enode.linkkit.intent.data.device-address", address))
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                synchronized(this) { servicesDiscovered = true }
                settlePending(null)
            } else {
                settlePending(Exception("Service discovery failed with status $status"))
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            synchronized(characteristics) { characteristics[characteristic] }
                ?.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            broadcastChange(characteristic, value)
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            broadcastChange(characteristic, characteristic.value ?: ByteArray(0))
        }

        private fun broadcastChange(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            broadcast(Intent("io.enode.linkkit.intent.gatt-characteristic-changed")
                .putExtra("io.enode.linkkit.intent.data.device-address", address)
                .putExtra("io.enode.linkkit.intent.data.service-uuid", characteristic.service.uuid.toString())
                .putExtra("io.enode.linkkit.intent.data.characteristic-uuid", characteristic.uuid.toString())
                .putExtra("io.enode.linkkit.intent.data.characteristic-value", DataHelper.bytesToHex(value)))
        }

        private inner class RemoteService(private val gatt: BluetoothGatt, private val service: BluetoothGattService) :
            IBluetoothRemoteGATTService {
            override fun getCharacteristic(
                characteristicUUID: UUID,
                callback: (IBluetoothRemoteGATTCharacteristic?, Exception?) -> Unit
            ) {
                val characteristic = service.getCharacteristic(characteristicUUID) ?: return callback(null, null)
                callback(synchronized(characteristics) {
                    characteristics.getOrPut(characteristic) { BluetoothRemoteGATTCharacteristic(gatt, characteristic) }
                }, null)
            }
        }
    }
}
