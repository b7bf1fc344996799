// Stand-in for the unserved part of the Enode Link SDK: a bridge request naming a GATT descriptor.
package io.enode.link.bridge.ble.model

interface IDescriptorMessage : ICharacteristicMessage {
    val descriptorUUID: String
}
