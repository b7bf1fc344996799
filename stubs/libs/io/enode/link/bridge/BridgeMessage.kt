// Stand-in for the unserved part of the Enode Link SDK: a message sent back to the Link UI.
package io.enode.link.bridge

interface BridgeMessage {
    fun serialize(): String
}
