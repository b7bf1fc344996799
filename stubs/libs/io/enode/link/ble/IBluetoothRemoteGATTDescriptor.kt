// Stand-in for the unserved part of the Enode Link SDK: a descriptor of a GATT characteristic.
package io.enode.link.ble

interface IBluetoothRemoteGATTDescriptor {
    fun readValue(): ByteArray

    fun writeValue(data: ByteArray, callback: (Exception?) -> Unit = { })
}
