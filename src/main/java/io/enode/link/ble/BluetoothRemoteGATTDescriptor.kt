package io.enode.link.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.HandlerThread
import io.enode.link.ble.queue.WriteDescriptorJob
import io.enode.link.util.DataHelper
import io.enode.link.util.EnodeLog
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Class that represents a GATT Descriptor contained by a GATT Characteristic.
 * The Descriptor interface represents a characteristic descriptor and provides access to its value.
 * @param gatt The root class for all Bluetooth GATT Android applications.
 * @param descriptor Bluetooth GATT Descriptors.
 * @see IBluetoothRemoteGATTDescriptor
 * @see BluetoothGatt
 * @see BluetoothGattDescriptor
 */
class BluetoothRemoteGATTDescriptor(private val gatt: BluetoothGatt, private val descriptor: BluetoothGattDescriptor)
    : IBluetoothRemoteGATTDescriptor {

    companion object {
        private const val LOG_PREFIX = "[BluetoothRemoteGATTDescriptor] "
        private const val MAX_ATTEMPTS = 10

        private val sharedHandler by lazy {
            Handler(HandlerThread("${BluetoothRemoteGATTDescriptor::class.java.name}_Thread").apply {
                start()
            }.looper)
        }
    }

    private var jobInProgress = false
    private val handler
        get() = sharedHandler
    private val queue = ConcurrentLinkedQueue<WriteDescriptorJob>()

    /**
     * Returns the value of this descriptor.
     * @return The value of this descriptor.
     */
    override fun readValue(): ByteArray {
        // Returns the locally held value; no read request is sent to the peripheral.
        return descriptor.value ?: ByteArray(0)
    }

    /**
     * Writes `data` into this descriptor.
     * @param data The `data` to write.
     * @param callback The callback to report the outcome of the write operation.
     */
    override fun writeValue(data: ByteArray, callback: (Exception?) -> Unit) {
        queue += WriteDescriptorJob(callback, data, MAX_ATTEMPTS, MAX_ATTEMPTS)
        checkQueue()
    }

    /**
     * Check whether there is a job in queue and process the job.
     */
    private fun checkQueue() {
        // Only one job runs at a time. Other queued writes wait until a later checkQueue call
        // picks them up.
        if (jobInProgress) {
            EnodeLog.i("${LOG_PREFIX} Skipping queue check because a job is currently in progress")
            return
        }

        val job = queue.poll()
        if (job == null) {
            jobInProgress = false
            return
        }

        processQueueJob(job)
    }

    /**
     * Process the specific job of writing data to peripheral.
     * @param job A specific job in the queue.
     */
    private fun processQueueJob(job: WriteDescriptorJob) {
        synchronized(this) {
            jobInProgress = true

            // setValue and writeDescriptor both run on the handler thread, in the order jobs were
            // dequeued.
            handler.post {
                if (!descriptor.setValue(job.data)) {
                    jobInProgress = false

                    val e = Exception("Descriptor.setValue() failed")
                    EnodeLog.e("${LOG_PREFIX} Failed to set value on descriptor", e)
                    // The callback gets the exception only after the retries are used up.
                    if (!recycleJob(job)) job.callback(e)
                    return@post

                }

                // attempt to write descriptor
                try {
                    // A true result only means the write was started; the callback reports success
                    // without waiting for the peripheral's response.
                    if (gatt.writeDescriptor(descriptor)) {
                        EnodeLog.i("${LOG_PREFIX} Writing to descriptor ${descriptor.uuid} on characteristic ${descriptor.characteristic.uuid}: ${DataHelper.bytesToHex(job.data)}")
                        jobInProgress = false
                        job.callback(null)
                        handler.post(::checkQueue)
                    } else {
                        jobInProgress = false

                        val e = Exception("gatt.writeDescriptor() failed")
                        EnodeLog.e("${LOG_PREFIX} Failed to write data to descriptor", e)
                        if (!recycleJob(job, true)) job.callback(e)
                        // Checks the queue again so other waiting writes can proceed while the
                        // failed job waits out its retry delay.
                        handler.post(::checkQueue)

                    }
                } catch (e: Exception) {
                    jobInProgress = false

                    EnodeLog.e("${LOG_PREFIX} Exception occurred while write data to descriptor", e);
                    // Exceptions thrown by writeDescriptor are not retried.
                    job.callback(e)
                    handler.post(::checkQueue)
                }
            }
        }
    }

    /**
     * A failed job is queued again after 100 ms. A setValue failure uses up valueAttempts and
     * resets writeAttempts; a writeDescriptor failure does the reverse. With MAX_ATTEMPTS at 10,
     * the failing step is tried up to 11 times before the callback gets the exception.
     */
    private fun recycleJob(job: WriteDescriptorJob, write: Boolean = false): Boolean {
        if (!write && job.valueAttempts > 0) {
            handler.postDelayed({
                queue += WriteDescriptorJob(job.callback, job.data, job.valueAttempts - 1, MAX_ATTEMPTS)
                checkQueue()
            }, 100L)
            return true
        }

        if (write && job.writeAttempts > 0) {
            handler.postDelayed({
                queue += WriteDescriptorJob(job.callback, job.data, MAX_ATTEMPTS, job.writeAttempts - 1)
                checkQueue()
            }, 100L)
            return true
        }

        return false
    }
}
