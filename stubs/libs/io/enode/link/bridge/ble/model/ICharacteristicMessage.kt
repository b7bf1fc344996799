// Stand-in for the unserved part of the Enode Link SDK: a bridge request naming a GATT characteristic.
package io.enode.link.bridge.ble.model

interface ICharacteristicMessage : IServiceMessage {
    val characteristicUUID: String
}
