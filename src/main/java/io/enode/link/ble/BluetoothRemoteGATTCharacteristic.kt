/*
 * Serializes value writes to one remote BLE characteristic and turns notification and indication
 * requests into writes of its client configuration descriptor. Each write becomes a job in a
 * queue. checkQueue takes one job at a time while the jobInProgress flag is clear, and
 * processQueueJob runs it on a single handler thread that every instance shares. A failed setValue
 * or writeCharacteristic call is retried after 100 ms by putting a copy with a lower counter back
 * in the queue. When the counter is already zero, the caller gets a WRITE_TIMED_OUT error instead.
 * Descriptor wrappers are built once, on first lookup, and are kept for the object's lifetime.
 */
package io.enode.link.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.HandlerThread
import io.enode.link.ble.queue.WriteCharacteristicJob
import io.enode.link.util.DataHelper
import io.enode.link.util.EnodeLog
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Android implementation of the [IBluetoothRemoteGATTCharacteristic] interface.
 */
class BluetoothRemoteGATTCharacteristic (private val gatt: BluetoothGatt, private val characteristic: BluetoothGattCharacteristic):
    BluetoothGattCallback(), IBluetoothRemoteGATTCharacteristic {

    /**
     * Null until descriptorMap is first read; after that it holds the same map that descriptorMap
     * returns.
     */
    private var descriptorMapCache: HashMap<UUID, IBluetoothRemoteGATTDescriptor>? = null

    companion object {
        /**
         * The standard Bluetooth Client Characteristic Configuration descriptor, whose value
         * switches notifications or indications on at the remote device.
         */
        private val UUID_DESCRIPTOR_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * Starting value for both retry counters of a write job. A job is not requeued once its
         * counter is 0, so 10 allows up to 11 tries for one kind of failure.
         */
        private const val MAX_ATTEMPTS = 10
        private const val LOG_PREFIX = "[BluetoothRemoteGATTCharacteristic] "

        /**
         * Built lazily, so the thread starts only when the first instance posts work. Because it
         * lives in the companion object, one thread serves all characteristics.
         */
        private val sharedHandler : Handler by lazy {
            val handlerThread = HandlerThread(BluetoothRemoteGATTCharacteristic::class.java.name + "_Thread")
            handlerThread.start()
            @Suppress("DEPRECATION")
            Handler(handlerThread.looper)
        }
    }

    /**
     * Created on first use and shared by all instances; GATT calls and retry timers run on this
     * single thread, in posting order.
     */
    private val handler : Handler
        get() = sharedHandler

    /**
     * Set before a job is posted and cleared once the write call returns, so checkQueue starts at
     * most one job per instance at a time.
     */
    private var jobInProgress = false
    /**
     * A concurrent queue, since jobs are added from the caller's thread and retries are added from
     * the handler thread.
     */
    private val queue = ConcurrentLinkedQueue<WriteCharacteristicJob>()

    // region Public

    override fun uuid(): UUID {
        return characteristic.uuid
    }

    override fun getDescriptor(descriptorUUID: UUID): IBluetoothRemoteGATTDescriptor? {
        // Returns null when the characteristic exposes no descriptor with this UUID.
        return descriptorMap[descriptorUUID]
    }

    override fun getDescriptors(descriptorUUID: UUID): List<IBluetoothRemoteGATTDescriptor> {
        // Holds at most one element, because the map keeps only one descriptor per UUID.
        return listOfNotNull(getDescriptor(descriptorUUID))
    }

    override fun readValue(): ByteArray {
        // Returns the locally held value rather than a fresh read from the device; it is empty
        // when no value has been set or received.
        return characteristic.value ?: ByteArray(0)
    }

    override fun writeValueWithResponse(value: ByteArray, callback: (error: java.lang.Exception?) -> Unit) {
        // Both counters start at MAX_ATTEMPTS; recycleJob lowers only the counter for the step
        // that failed.
        val job = WriteCharacteristicJob(callback, value, MAX_ATTEMPTS, MAX_ATTEMPTS)
        queue.add(job)
        checkQueue()
    }

    override fun writeValueWithoutResponse(value: ByteArray, callback: (error: java.lang.Exception?) -> Unit) {
        // Uses the same queue and write path as writeValueWithResponse.
        writeValueWithResponse(value) { error -> callback(error) }
    }

    override fun startNotifications(callback: (error: java.lang.Exception?) -> Unit) {
        val properties = characteristic.properties
        val supportsIndicate = (properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
        val supportsNotify = (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0

        // Fails at once, without using the handler thread, when the properties offer neither mode.
        if (!supportsIndicate && !supportsNotify) {
            val exception = java.lang.Exception("Characteristic does not support Indicate or Notify")
            EnodeLog.e("$LOG_PREFIX Notifications are not supported on characteristic ${characteristic.uuid}")
            callback(exception)
            return
        }

        // Local registration and the descriptor writes run on the shared thread, so they stay in
        // order with queued characteristic writes.
        handler.post {
            val success = gatt.setCharacteristicNotification(characteristic, true)
            if (!success) {
                val exception = java.lang.Exception("gatt.setCharacteristicNotification() failed")
                EnodeLog.e("$LOG_PREFIX Failed to enable notifications on characteristic ${characteristic.uuid}", exception)
                callback(exception)
                return@post
            }

            // When the properties offer both indicate and notify, this block and the next both
            // run. Each writes the same descriptor and each completes the callback, so the
            // callback can be called twice.
            synchronized(this) {
                if (supportsIndicate) {
                    val descriptor = descriptorMap[UUID_DESCRIPTOR_CLIENT_CONFIG]
                    if (descriptor == null) {
                        val exception = java.lang.Exception("Descriptor not found")
                        EnodeLog.e("$LOG_PREFIX Characteristic ${characteristic.uuid} indicated that it supports indicate but descriptor not found")
                        callback(exception)
                        return@post
                    }

                    val indicationEnableValue = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    val indicationWriteCallback: (java.lang.Exception?) -> Unit = { error -> callback(error) }
                    descriptor.writeValue(indicationEnableValue, indicationWriteCallback)
                }
            }

            synchronized(this) {
                if (supportsNotify) {
                    val descriptor = descriptorMap[UUID_DESCRIPTOR_CLIENT_CONFIG]
                    if (descriptor == null) {
                        val exception = java.lang.Exception("Descriptor not found")
                        EnodeLog.e("$LOG_PREFIX Characteristic ${characteristic.uuid} indicated that it supports notify but descriptor not found")
                        callback(exception)
                        return@post
                    }

                    val notificationEnableValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    val notificationWriteCallback: (java.lang.Exception?) -> Unit = { error -> callback(error) }
                    descriptor.writeValue(notificationEnableValue, notificationWriteCallback)
                }
            }
        }
    }

    override fun stopNotifications(callback: (error: java.lang.Exception?) -> Unit) {
        // Changes only the local registration. The descriptor is not rewritten, and the callback
        // runs on the caller's thread.
        val success = gatt.setCharacteristicNotification(characteristic, false)
        if (!success) {
            val exception = java.lang.Exception("gatt.setCharacteristicNotification() failed")
            EnodeLog.e("$LOG_PREFIX Failed to disable notifications on characteristic ${characteristic.uuid}")
            callback(exception)
            return
        }

        callback(null)
    }

    // endregion

    // region Internal

    private fun checkQueue() {
        // The job stays queued here and is picked up when onCharacteristicWrite or a retry calls
        // checkQueue again.
        if (jobInProgress) {
            EnodeLog.i("$LOG_PREFIX Skipping queue check because a job is currently in progress")
            return
        }

        EnodeLog.i("$LOG_PREFIX Checking operations queue for pending write operations")
        // poll returns null on an empty queue, which ends the chain of jobs.
        val job = queue.poll()
        job?.let {
            processQueueJob(it)
        } ?: kotlin.run {
            jobInProgress = false
        }
    }

    private fun processQueueJob(job: WriteCharacteristicJob) {
        synchronized(this) {
            jobInProgress = true
            handler.post {
                // setValue stores the bytes locally; writeCharacteristic then sends that stored
                // value.
                if (characteristic.setValue(job.data)) {
                    try {
                        val result = gatt.writeCharacteristic(characteristic)
                        // True means the request was accepted. The caller's callback completes now
                        // rather than in onCharacteristicWrite.
                        if (result) {
                            EnodeLog.i("$LOG_PREFIX Writing to characteristic ${characteristic.uuid} on service ${characteristic.service.uuid}: ${DataHelper.bytesToHex(job.data)}")
                            jobInProgress = false
                            job.callback(null)
                        } else {
                            jobInProgress = false
                            val exception = java.lang.Exception("characteristic.writeCharacteristic() failed")
                            EnodeLog.e("$LOG_PREFIX Could not write to characteristic uuid ${characteristic.uuid} on service ${characteristic.service.uuid}", exception)
                            // Write failures use up writeAttempts. For example, a job with
                            // writeAttempts 1 is requeued with 0; if that copy also fails,
                            // recycleJob returns false and the caller gets WRITE_TIMED_OUT.
                            if (!recycleJob(job, true)) {
                                job.callback(java.lang.Exception("WRITE_TIMED_OUT"))
                            }
                        }
                    } catch (ex: Exception) {
                        jobInProgress = false
                        EnodeLog.e("$LOG_PREFIX Could not write to characteristic uuid ${characteristic.uuid} on service ${characteristic.service.uuid}", ex)
                        job.callback(ex)
                    }
                } else {
                    jobInProgress = false
                    val exception = java.lang.Exception("characteristic.setValue() failed")
                    EnodeLog.e("$LOG_PREFIX Could not set value of characteristic uuid ${characteristic.uuid} on service ${characteristic.service.uuid}", exception)
                    // setValue failures use up valueAttempts instead.
                    if (!recycleJob(job)) {
                        job.callback(java.lang.Exception("WRITE_TIMED_OUT"))
                    }
                }
            }
        }
    }

    /**
     * Returns true when a copy was scheduled, and the caller then leaves completion to that copy.
     * The copy resets the other counter to MAX_ATTEMPTS. For example, a value failure at
     * valueAttempts 10 schedules a copy with 9 after 100 ms, and failures continue down to 0. A
     * job that alternates between the two failure kinds can therefore be retried more than 11
     * times.
     */
    private fun recycleJob(job: WriteCharacteristicJob, write: Boolean = false): Boolean {
        if (!write && job.valueAttempts > 0) {
            handler.postDelayed({
                queue.add(WriteCharacteristicJob(job.callback, job.data, job.valueAttempts - 1, MAX_ATTEMPTS ))
                checkQueue()
            }, 100L)
            return true
        } else if (write && job.writeAttempts > 0) {
            handler.postDelayed({
                queue.add(WriteCharacteristicJob(job.callback, job.data, MAX_ATTEMPTS, job.writeAttempts - 1))
                checkQueue()
            }, 100L)
            return true
        }

        return false
    }

    /**
     * checkQueue runs whatever the status is, so a failed write does not stall later jobs; the
     * status is only logged.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        EnodeLog.i("${LOG_PREFIX}Queueing async onCharacteristicWrite handler for ${characteristic.uuid}")
        handler.post {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                EnodeLog.i("$LOG_PREFIX Successfully wrote to characteristic ${characteristic.uuid}")
            } else {
                EnodeLog.e("$LOG_PREFIX Failed to write to characteristic ${characteristic.uuid}, status code $status")
            }
            checkQueue()
        }
    }

    // endregion

    // region Private

    private val descriptorMap: HashMap<UUID, IBluetoothRemoteGATTDescriptor>
        // Cache descriptors into a map
        get() {
            // Not synchronized itself; startNotifications reads it inside synchronized(this).
            descriptorMapCache?.let {
                return it
            } ?: run {
                EnodeLog.i("$LOG_PREFIX Mapping descriptors since cache did not exist")
                @SuppressLint("UseSparseArrays")
                val map = HashMap<UUID, IBluetoothRemoteGATTDescriptor>()
                // If two descriptors share a UUID, the later one replaces the earlier one.
                characteristic.descriptors.forEach { map[it.uuid] = BluetoothRemoteGATTDescriptor(gatt, it) }
                descriptorMapCache = map
                return map
            }
        }

    // endregion
}
