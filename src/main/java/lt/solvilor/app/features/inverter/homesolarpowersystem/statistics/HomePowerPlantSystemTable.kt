/*
 * A custom layout that shows device statistics as a RecyclerView table, with a Compose title above
 * it and a Compose show more/less link below it. The table collapses to four rows when more than
 * four entries have a non-null value. setData stores the statistics, resets to the collapsed state
 * and picks the adapter rows. toggleTableView and updateToggleButton switch the adapter between
 * the first four rows and the full filtered list. Setting currentPeriod or currentInterval redraws
 * the title, and setting model passes it on to the adapter.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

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
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.databinding.ViewHomeSolarPowerSystemUsageTableBinding
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonIcon
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.setupBalloonOnContentDesc
import lt.fenrenor.extension.setupBalloonOnContentDescAlignLeft

class HomePowerPlantSystemTable(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with this layout as the attached parent, so the table's views become this view's
     * children.
     */
    internal val binding: ViewHomeSolarPowerSystemUsageTableBinding =
        ViewHomeSolarPowerSystemUsageTableBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter is built while this is still null, so the setter is what hands a later model to
     * it.
     */
    var model: HomePowerPlantSystemUsageFragment? = null
        set(value) {
            field = value
            tableDataAdapter.model = field
        }

    var tableDataAdapter: HomeSolarPowerSystemDataRecyclerViewAdapter = HomeSolarPowerSystemDataRecyclerViewAdapter(emptyList(), model = model)

    /**
     * A new period first empties the table. If the table is expanded, toggleTableView ignores its
     * empty flag and keeps the full list instead.
     */
    var currentPeriod: UsagePeriodEnum = UsagePeriodEnum.DAY
        set(value) {
            field = value
            toggleTableView(true)
            // tvTableHead1 is set up in init to show a balloon from its content description, so
            // that balloon follows the period.
            binding.tvTableHead1.contentDescription = value.getDateTypeName(context)
            updateTitle()
        }

    var currentInterval: PeriodInterval? = null
        set(value) {
            field = value
            updateTitle()
        }

    var toggledOn = false
    var currentLoadedData: DeviceStatistics? = null

    init {
        binding.rvTableData.layoutManager = LinearLayoutManager(context)
        binding.rvTableData.adapter = tableDataAdapter

        updateToggleButton()

        setupBalloonOnContentDescAlignLeft(binding.tvTableHead1)
        setupBalloonOnContentDesc(binding.tvTableHeadSupplied)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Turning off clipping here and on the parent lets child content draw outside these
        // bounds.
        clipChildren = false
        (parent as? ViewGroup)?.clipChildren = false
    }

    private fun updateTitle() {
        binding.composeTitle.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = currentPeriod.getDetailsName(context),
                    color = AppColor.Text.primary,
                    style = AppFont.headingMedium,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = currentInterval?.getFormattedPeriod(currentPeriod, context) ?: "",
                    color = AppColor.Text.secondary,
                    style = AppFont.bodyMedium,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    fun updateToggleButton() {
        val title = if (toggledOn) R.string.action_show_less else R.string.action_show_more
        val icon = if (toggledOn) AppIcons.chevronUp else AppIcons.chevronDown
        // The link appears only above four rows. For example, five non-null entries show it, while
        // four replace the button's content with nothing.
        if (realData().size > 4) {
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
                    verticalAlignment = Alignment.Top,
                ) {
                    AppLinkButton(
                        label = stringResource(title),
                        type = AppLinkButtonType.Medium,
                        icon = AppLinkButtonIcon.End(icon),
                    ) {
                        // The click flips the state, redraws the label and chevron for that state,
                        // and then swaps the adapter rows.
                        toggledOn = !toggledOn
                        updateToggleButton()
                        toggleTableView()
                    }
                }
            }
        } else {
            binding.composeBtnToggleTable.setContent {
                // Do nothing
            }
        }
    }

    fun setData(data: DeviceStatistics?) {
        this.currentLoadedData = data
        // New data always starts collapsed, even if the user had expanded the old data.
        this.toggledOn = false

        val data = realData()
        updateToggleButton()
        // For example, seven entries give the adapter rows 0 to 3 and mark the list incomplete.
        // setData does not notify the adapter; updateTableStructure with its default argument
        // does.
        if (data.size > 4) {
            tableDataAdapter.data = data.subList(0, 4)
            tableDataAdapter.isCompleteList = false
        } else {
            tableDataAdapter.data = data
            tableDataAdapter.isCompleteList = true
        }
    }

    fun updateTableStructure(notifyDataSetChanged: Boolean = true) {
        // The supplied column header is only ever shown here, never hidden again.
        if (model != null) {
            binding.containerTvTableHeadSupplied.setIsVisible(true)
        }

        if (notifyDataSetChanged)
            tableDataAdapter.notifyDataSetChanged()
    }

    /**
     * emptyTable only matters while collapsed. In both branches the adapter is then fully
     * refreshed.
     */
    fun toggleTableView(emptyTable: Boolean = false) {
        if (toggledOn) {
            tableDataAdapter.data = realData()
            tableDataAdapter.isCompleteList = true
        } else {
            if (emptyTable) {
                tableDataAdapter.data = emptyList()
                tableDataAdapter.isCompleteList = true
            } else {
                // The collapsed view takes the first four rows. The toggle that leads here is only
                // offered when more than four rows exist.
                tableDataAdapter.data = realData().subList(0, 4)
                tableDataAdapter.isCompleteList = false
            }
        }

        tableDataAdapter.notifyDataSetChanged()
    }

    private fun realData(): List<DeviceStatistics.StatisticsData> {
        // Null statistics or a null list give no rows. For example, values 1, null and 3 give two
        // rows, and every row count check in this class uses this filtered list.
        return currentLoadedData?.data.orEmpty().filter { it.value != null }
    }
}
