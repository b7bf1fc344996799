// Stand-in for the unserved part of the Enode Link SDK: the device list of the Bluetooth dialog.
package io.enode.link.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.le.ScanResult
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

class BluetoothDeviceAdapter(activity: Activity, @LayoutRes layoutRes: Int) :
    ArrayAdapter<ScanResult>(activity, layoutRes) {

    fun updateData(devices: Set<ScanResult>) {
        addAll(devices)
    }

    @SuppressLint("MissingPermission")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        getItem(position)?.device?.let { view.text = it.name ?: it.address }
        return view
    }
}
