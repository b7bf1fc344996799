// Stand-in for the unserved part of the Enode Link SDK: a primary service of a connected GATT server.
package io.enode.link.ble

import java.util.UUID

interface IBluetoothRemoteGATTService {
    fun getCharacteristic(characteristicUUID: UUID, callback: (IBluetoothRemoteGATTCharacteristic?, Exception?) -> Unit)
}
