/*
 * Builds one list out of two sources, with notification settings groups first and agreements after
 * them. getItemViewType picks the holder kind by position. A settings group row holds its own
 * nested list of transports and passes onSettingsToggle down to it. An agreement row shows its
 * texts, an optional "more" button and a switch. That switch is on when a stored int reaches the
 * agreement's version. Agreement toggles and "more" taps go to onAgreementToggle and
 * onAgreementMore.
 */
package lt.solvilor.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.data.NotificationSettingsData
import lt.solvilor.app.data.NotificationTransportType
import lt.solvilor.app.databinding.HolderAgreementItemBinding
import lt.solvilor.app.databinding.HolderNotificationSettingsItemBinding
import androidx.recyclerview.widget.DividerItemDecoration
import lt.fenrenor.helpers.FormatterHelper

class SettingsRecyclerViewAdapter(val settings: List<NotificationSettingsData>, val agreements: List<AgreementData>, val mPrefs: Prefs): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Positions 0 to settings.count()-1 are settings and the rest are agreements. With 2
        // settings and 3 agreements there are 5 rows.
        return settings.count() + agreements.count()
    }

    /**
     * This value is copied into each nested transport adapter at bind time. Assign it before rows
     * bind, because rows already bound keep the value they copied.
     */
    var onSettingsToggle: ((settings: NotificationSettingsData, type: NotificationTransportType, status: Boolean) -> Unit)? = null

    var onAgreementToggle: ((settings: AgreementData, status: Boolean) -> Unit)? = null
    var onAgreementMore: ((settings: AgreementData) -> Unit)? = null

    inner class SettingsItemViewHolder(val binding: HolderNotificationSettingsItemBinding): RecyclerView.ViewHolder(binding.root) {

        private var mData: NotificationSettingsData? = null

        init {

            // The layout manager and divider are set once per holder. Adding the decoration in
            // setData would stack one more divider on each rebind.
            binding.rvTransports.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvTransports.addItemDecoration(DividerItemDecoration(binding.root.context,
                LinearLayoutManager.VERTICAL
            ))

        }

        public fun setData(data: NotificationSettingsData) {

            mData = data

            binding.tvTitle.text = data.title

            // A fresh nested adapter is made on every bind, so the inner list matches the current
            // group and reads its switch states from Prefs again.
            val adapter = NotificationTransportRecyclerViewAdapter(data, mPrefs)
            adapter.onItemToggle = onSettingsToggle
            binding.rvTransports.adapter = adapter

        }

    }

    inner class AgreementsItemViewHolder(val binding: HolderAgreementItemBinding): RecyclerView.ViewHolder(binding.root) {

        private lateinit var mData: AgreementData

        /**
         * Stops the listener from treating updateStatus's own changes to the switch as user
         * toggles.
         */
        private var mUpdating = false

        init {
            binding.switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
                if (mUpdating) return@setOnCheckedChangeListener
                onAgreementToggle?.invoke(mData, isChecked)
                // Reads the stored value again, so the switch only stays in its new state if the
                // callback saved it.
                updateStatus()
            }

            binding.btnMore.setOnClickListener {
                onAgreementMore?.invoke(mData)
            }

        }

        public fun setData(data: AgreementData) {
            mData = data

            binding.tvTitle.text = mData.textData.title
            binding.tvSummary.text = data.textData.subtitle

            // The "more" button is shown only when there is full text to open, and the summary is
            // hidden when the subtitle is null.
            binding.btnMore.visibility = FormatterHelper.formatVisibility(mData.textData.text != null)
            binding.tvSummary.visibility = FormatterHelper.formatVisibility(mData.textData.subtitle != null)

            // When can_disagree is false the switch is hidden, but updateStatus still sets its
            // state and label.
            binding.switchBtn.visibility = FormatterHelper.formatVisibility(mData.textData.can_disagree)
            updateStatus()
        }

        fun updateStatus() {
            // The stored value is keyed by the agreement type; null means nothing is stored.
            val actualAgreement = mPrefs.requireUserData().getIntSetting(mData.type)

            // Accepted only if the stored version is at least the current agreement version
            mUpdating = true
            // Example with version 3: a stored 2 shows off, a stored 3 or 4 shows on, and nothing
            // stored shows off.
            binding.switchBtn.isChecked = (actualAgreement != null && actualAgreement >= mData.textData.version)
            mUpdating = false

            // The agreement's own positive or negative text is used first, and the generic on/off
            // strings only when it is null.
            binding.switchBtn.text = if(binding.switchBtn.isChecked)
                mData.positiveText ?: binding.root.context.getString(R.string.general_on)
            else
                mData.negativeText ?: binding.root.context.getString(R.string.general_off)

        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Any view type other than the agreement id gets a settings holder.
        return if(viewType == SettingsViewType.VIEW_TYPE_AGREEMENT.id) {
            val binding = HolderAgreementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AgreementsItemViewHolder(binding)
        } else {
            val binding = HolderNotificationSettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SettingsItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is SettingsItemViewHolder)
            holder.setData(settings[position])
        else if(holder is AgreementsItemViewHolder)
            // The agreement index is shifted by the number of settings rows, so with 2 settings,
            // position 3 binds agreements[1].
            holder.setData(agreements[position - settings.count()])
    }

    override fun getItemViewType(position: Int): Int {
        return if(position < settings.count())
            SettingsViewType.VIEW_TYPE_SETTINGS.id // Settings group
        else SettingsViewType.VIEW_TYPE_AGREEMENT.id // Agreement
    }

}
