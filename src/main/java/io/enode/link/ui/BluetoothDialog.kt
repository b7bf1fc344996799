/*
 * Shows a non-cancelable dialog that lists Bluetooth LE scan results and hands the chosen result,
 * or null on Close, to the callback given to newInstance. updateItems feeds results into the list
 * adapter, or caches them until onCreateDialog creates the adapter.
 */
package io.enode.link.ui

import android.app.Dialog
import android.bluetooth.le.ScanResult
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.enode.link.R

class BluetoothDialog : DialogFragment() {

  companion object {
    /**
     * Kept in the companion, so one callback serves every instance and each newInstance call
     * replaces it.
     */
    private var callback: (result: ScanResult?) -> Unit = { _ -> }
    private const val intentTitle = "title"

    fun newInstance(title: String, onSelect: (result: ScanResult?) -> Unit = { _ ->  }): BluetoothDialog {
      callback = onSelect
      val frag = BluetoothDialog()
      val args = Bundle()
      args.putString(intentTitle, title)
      frag.arguments = args
      return frag
    }
  }

  private lateinit var adapter: BluetoothDeviceAdapter
  private var deviceCache: Set<ScanResult>? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val title: String = arguments?.getString(intentTitle) ?: ""
    adapter = BluetoothDeviceAdapter(requireActivity(), R.layout.bt_device_item)
    // Back press and outside taps are blocked, so the user can leave only by a row tap or Close,
    // and both reach onDeviceClick.
    isCancelable = false
    val builder = AlertDialog.Builder(requireActivity())
      .setTitle(title)
      .setAdapter(adapter) { _, i ->
        val selected: ScanResult? = adapter.getItem(i)
        onDeviceClick(selected)
      }
      .setPositiveButton("Close") { _, _ ->
        onDeviceClick(null)
      }

    // Results that arrived before creation fill the list, and the spinner view is left out; the
    // cache then holds an empty set rather than null, so a recreated dialog also omits the
    // spinner.
    deviceCache?.let {
      adapter.updateData(it)
      deviceCache = setOf()
      return builder.create()
    }
    return builder
      .setView(R.layout.view_linkkit_spinner)
      .create()
  }

  fun updateItems(devices: Set<ScanResult>) {
    try {
      // Before onCreateDialog the adapter does not exist, so only the latest set is kept.
      if(::adapter.isInitialized) {
        adapter.updateData(devices)
      } else {
        deviceCache = devices
      }
    } catch (e: Exception) {
      Log.e("BluetoothDialog", "Failed to update BluetoothDialog items", e)
    }
  }

  fun showProgressBar() {
    // Finds nothing when the spinner layout was not set, and the call then does nothing.
    dialog?.findViewById<ProgressBar>(R.id.linkkitProgressBar)
      ?.visibility = View.VISIBLE
  }

  fun hideProgressBar() {
    dialog?.findViewById<ProgressBar>(R.id.linkkitProgressBar)
      ?.visibility = View.INVISIBLE
  }

  private fun onDeviceClick(res: ScanResult?) {
    // Dismisses before the callback runs.
    dismiss()
    callback.invoke(res)
  }

}
