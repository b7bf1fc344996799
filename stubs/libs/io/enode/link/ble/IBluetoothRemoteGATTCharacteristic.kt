// Stand-in for the unserved part of the Enode Link SDK: a characteristic of a GATT service.
package io.enode.link.ble

import java.util.UUID

interface IBluetoothRemoteGATTCharacteristic {
    fun uuid(): UUID

    fun getDescriptor(descriptorUUID: UUID): IBluetoothRemoteGATTDescriptor?

    fun getDescriptor(descriptorUUID: UUID, callback: (IBluetoothRemoteGATTDescriptor?, Exception?) -> Unit) {
        callback(getDescriptor(descriptorUUID), null)
    }

    fun getDescriptors(descriptorUUID: UUID): List<IBluetoothRemoteGATTDescriptor>

    fun readValue(): ByteArray

    fun writeValue(value: ByteArray) {
        writeValueWithResponse(value) { }
    }

    fun writeValueWithResponse(value: ByteArray, callback: (Exception?) -> Unit)

    fun writeValueWithoutResponse(value: ByteArray, callback: (Exception?) -> Unit)

    fun startNotifications(callback: (Exception?) -> Unit)

    fun stopNotifications(callback: (Exception?) -> Unit)
}
