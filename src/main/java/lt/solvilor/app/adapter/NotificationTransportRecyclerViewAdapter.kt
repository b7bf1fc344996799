/*
 * Lists the transport options of one NotificationSettingsData, each with an on/off switch. On
 * every bind and after every user toggle, the switch state is read again from the stored user
 * settings through Prefs. User toggles go to onItemToggle. The switch is then read back from
 * storage, so it shows the stored value rather than only the tapped one. The mUpdating flag keeps
 * changes the code makes to the switch from firing the callback.
 */
package lt.solvilor.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.NotificationSettingsData
import lt.solvilor.app.data.NotificationTransportType
import lt.solvilor.app.databinding.HolderNotificationTransportItemBinding

class NotificationTransportRecyclerViewAdapter(val settings: NotificationSettingsData,
                                               val mPrefs: Prefs): RecyclerView.Adapter<NotificationTransportRecyclerViewAdapter.ObjectItemViewHolder>() {

    override fun getItemCount(): Int {
        return settings.transports.count()
    }

    /**
     * Receives the whole settings group, the toggled transport and the new switch state. This
     * adapter never writes the value, so saving it is the callback's job.
     */
    var onItemToggle: ((settings: NotificationSettingsData, type: NotificationTransportType, status: Boolean) -> Unit)? = null

    inner class ObjectItemViewHolder(val binding: HolderNotificationTransportItemBinding): RecyclerView.ViewHolder(binding.root) {

        lateinit private var mData: NotificationTransportType

        /**
         * True only while checkStatus sets the switch, so the change listener can tell its own
         * updates apart from user taps.
         */
        private var mUpdating = false

        init {

            binding.switchBtn.setOnCheckedChangeListener { compoundButton, b ->
                if (mUpdating) return@setOnCheckedChangeListener
                onItemToggle?.invoke(settings, mData, b)
                // Reads the stored value again: if the callback did not save the new state, the
                // switch snaps back to what is stored.
                checkStatus()
            }

        }

        public fun setData(data: NotificationTransportType) {

            mData = data

            binding.tvTitle.text = data.title

            checkStatus()
        }

        fun checkStatus() {

            // Stored setting key: "<notification type>_<transport type>"
            val settingId = "${settings.type}_${mData.type}"

            mUpdating = true
            // try/finally clears the flag even if reading the setting throws; otherwise the switch
            // would ignore every later user toggle.
            try {
                binding.switchBtn.isChecked = mPrefs.requireUserData().requireBoolSetting(settingId)
            } finally {
                mUpdating = false
            }
            // The label follows whatever state was just loaded into the switch.
            binding.switchBtn.text = if(binding.switchBtn.isChecked) binding.root.context.getString(R.string.general_on) else binding.root.context.getString(R.string.general_off)

        }

    }

    override fun onBindViewHolder(
        holder: ObjectItemViewHolder,
        position: Int
    ) {
        holder.setData(settings.transports[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ObjectItemViewHolder {
        val binding = HolderNotificationTransportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ObjectItemViewHolder(binding)
    }

}
