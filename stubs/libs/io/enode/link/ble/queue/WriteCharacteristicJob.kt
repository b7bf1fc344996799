// Stand-in for the unserved part of the Enode Link SDK: a queued characteristic write.
package io.enode.link.ble.queue

class WriteCharacteristicJob(
    val callback: (Exception?) -> Unit,
    val data: ByteArray,
    val valueAttempts: Int,
    val writeAttempts: Int,
)
