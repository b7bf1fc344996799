/*
 * Shows energy usage rows in a RecyclerView, with a Compose title above and a Compose show
 * more/less button below. setData stores the response, resets to the collapsed state and gives the
 * adapter at most the first four rows. The button flips toggledOn, and toggleTableView then swaps
 * the adapter between the full list and the first four rows. Setting currentPeriod empties the
 * table and redraws the header descriptions and title. updateTableStructure shows or hides header
 * columns according to the model's checks. currentLoadedData, toggledOn and the adapter's data and
 * isCompleteList are the shared state these calls read and write.
 */
package lt.solvilor.app.ui.usage.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.LinearLayoutManager
import lt.solvilor.app.R
import lt.solvilor.app.data.EnergyUsage
import lt.solvilor.app.data.ObjectUsagesResponse
import lt.solvilor.app.databinding.ViewUsageTableBinding
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonIcon
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.usage.UsageFragment
import lt.solvilor.app.ui.usage.adapters.UsageDataRecyclerViewAdapter
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.setupBalloonOnContentDesc
import lt.fenrenor.extension.setupBalloonOnContentDescAlignLeft
import lt.fenrenor.extension.setupBalloonOnContentDescAlignRight

class UsageTable(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs) {
    // Changing the period clears the table until new data arrives
    var currentPeriod: UsagePeriodEnum = UsagePeriodEnum.DAY
        set(value) {
            field = value
            // Passing true empties the adapter only while collapsed; if toggledOn is still true,
            // the full loaded list is shown instead.
            toggleTableView(true)
            binding.tvTableHead1.contentDescription = value.getDateTypeName(context)
            // The day period gets its own shortened pricing label; every other period shares one.
            binding.tvTableHeadPricing.contentDescription = if (value == UsagePeriodEnum.DAY)
                context.getString(R.string.usage_price_shorten_new_day)
            else
                context.getString(R.string.usage_price_shorten_new)
            updateTitle()
        }
    var currentInterval: PeriodInterval? = null
        set(value) {
            field = value
            updateTitle()
        }
    /**
     * True means the full list is expanded; setData always resets it to false.
     */
    var toggledOn: Boolean = false

    var model: UsageFragment? = null
        set(value) {
            field = value
            // The adapter keeps its own reference, so each assignment is forwarded; the adapter
            // was built while model was still null.
            tableDataAdapter.model = value
        }
    var currentLoadedData: ObjectUsagesResponse? = null
    var tableDataAdapter: UsageDataRecyclerViewAdapter = UsageDataRecyclerViewAdapter(emptyList(), model = model)

    /**
     * Inflating with attach set to true adds the inflated layout as a child of this view.
     */
    internal val binding: ViewUsageTableBinding = ViewUsageTableBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.rvTableData.layoutManager = LinearLayoutManager(context)
        binding.rvTableData.adapter = tableDataAdapter

        // No data is loaded yet, so the count is 0 and the button area gets an empty composition.
        updateToggleButton()


        setupBalloonOnContentDescAlignLeft(binding.tvTableHead1)
        setupBalloonOnContentDesc(binding.tvTableHeadConsumed)
        setupBalloonOnContentDesc(binding.tvTableHeadOther)
        setupBalloonOnContentDesc(binding.tvTableHeadSupplied)
        setupBalloonOnContentDescAlignRight(binding.tvTableHeadPricing)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Turning off clipping here and on the parent lets child content draw outside these
        // bounds; the parent is only available once the view is attached.
        clipChildren = false
        (parent as? ViewGroup)?.clipChildren = false
    }

    private fun updateTitle() {
        // Each call replaces the composition, using currentPeriod and currentInterval as they are
        // at that moment.
        binding.composeTitle.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = currentPeriod.getDetailsName(context),
                    color = AppColor.Text.primary,
                    style = AppFont.headingMedium
                )
                Spacer(Modifier.height(4.dp))
                // With no interval set, the second line is empty.
                Text(
                    text = currentInterval?.getFormattedPeriod(currentPeriod, context) ?: "",
                    color = AppColor.Text.secondary,
                    style = AppFont.bodyMedium
                )
                Spacer(Modifier.height(16.dp))
            }
        }
    }

    fun updateToggleButton() {

        val textRes = if (toggledOn) R.string.action_show_less else R.string.action_show_more
        val icon = if (toggledOn) AppIcons.chevronUp else AppIcons.chevronDown

        // Four is the collapse threshold: 4 rows give no button, 5 rows give one.
        val count = currentLoadedData?.realData?.size ?: 0
        if (count <= 4) {
            // An empty Column removes any button composed earlier.
            binding.composeBtnToggleTable.setContent { Column {} }
            return
        } else {
            updateTitle()
            binding.composeBtnToggleTable.setContent {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(end = 4.dp)
                        .padding(top = 8.dp)
                        .padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each click flips the state, recomposes the label and icon, then applies the
                    // matching row list.
                    AppLinkButton(
                        label = stringResource(textRes),
                        type = AppLinkButtonType.Medium,
                        icon = AppLinkButtonIcon.End(icon),
                        onClick = {
                            toggledOn = !toggledOn
                            updateToggleButton()
                            toggleTableView(false)
                        },
                    )
                }
            }
        }
    }

    fun setData(data: ObjectUsagesResponse?) {

        currentLoadedData = data
        // New data always starts collapsed.
        toggledOn = false
        updateToggleButton()

        // Null data only clears the stored response and the button; the adapter's rows are not
        // replaced here.
        data?.let {
            // For example, 10 rows give a view of rows 0 to 3 marked incomplete, while 3 rows are
            // passed whole and marked complete.
            if (data.realData.size > 4) {
                tableDataAdapter.data = data.realData.subList(0, 4)
                tableDataAdapter.isCompleteList = false
            } else {
                tableDataAdapter.data = data.realData
                tableDataAdapter.isCompleteList = true
            }

            // The tooltip text uses the period that is current when the data arrives.
            binding.tvTableHeadPricing.tooltipText = UsageDatasetEnum.PRICE.getShortTitle(
                context,
                currentPeriod
            )

        }

    }

    /**
     * Pass false when the caller will refresh the adapter itself.
     */
    fun updateTableStructure(notifyDataSetChanged: Boolean = true) {
        binding.run {
            // With no model set, the column visibility is left as it is.
            model?.run {
                containerTvTableHeadConsumed.setIsVisible(isConsumedChecked())
                containerTvTableHeadSupplied.setIsVisible(isSuppliedChecked())
                tvTableHeadOtherContainer.setIsVisible(isOthersChecked())
                containerTvTableHeadPricing.setIsVisible(isPriceChecked())
            }
        }

        if (notifyDataSetChanged) {
            tableDataAdapter.notifyDataSetChanged()
        }
    }

    fun toggleTableView(emptyTable: Boolean = false) {
        if (toggledOn) {
            // Expanded: the whole response is shown, or nothing if there is no data.
            tableDataAdapter.data = currentLoadedData?.realData ?: emptyList()
            tableDataAdapter.isCompleteList = true

        } else {
            if (emptyTable) {
                tableDataAdapter.data = emptyList()
                tableDataAdapter.isCompleteList = true
            } else {
                // Collapsed and not emptied: the first four loaded rows are shown, matching what
                // setData shows initially.
                val truncatedList: List<EnergyUsage> =
                    currentLoadedData?.realData?.subList(0, 4) ?: emptyList()
                tableDataAdapter.data = truncatedList
                tableDataAdapter.isCompleteList = false
            }
        }
        // The whole list is swapped, so every row is rebound.
        tableDataAdapter.notifyDataSetChanged()
    }
}
