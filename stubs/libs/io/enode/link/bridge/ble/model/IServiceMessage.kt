// Stand-in for the unserved part of the Enode Link SDK: a bridge request naming a GATT service.
package io.enode.link.bridge.ble.model

interface IServiceMessage {
    val address: String
    val serviceUUID: String
}
