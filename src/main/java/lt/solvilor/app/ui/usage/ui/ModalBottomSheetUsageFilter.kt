/*
 * Shows a bottom sheet where the user picks which usage datasets the chart shows, whether it is a
 * line or column chart and, for the day period when enabled, an hourly or 15-minute time display.
 * Each choice is read from and written to the host fragment's preferences (mPrefs), and the caller
 * is told through onChangeCallback or onTimeDisplayFilterChanged. Checkbox bindings are kept per
 * dataset so checkCheckboxStatus can dim and disable SUPPLIED and PRICE while OTHERS is checked.
 * That rule is applied once after every row is built and again whenever OTHERS is toggled.
 */
package lt.solvilor.app.ui.usage.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.databinding.IncludeChartCbxBinding
import lt.solvilor.app.databinding.ModalBottomSheetUsageFilterBinding
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.ui.TimeDisplaySelector
import lt.solvilor.app.ui.usage.UsageFragment
import lt.solvilor.app.ui.usage.data.UsageChartTypeEnum
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

/**
 * model is the host UsageFragment, which supplies the available datasets, the current period, the
 * loaded data and the preference store used throughout.
 */
class ModalBottomSheetUsageFilter constructor(
    val model: UsageFragment,
    val onChangeCallback: (() -> Unit)? = null,
    val onTimeDisplayFilterChanged: (TimeDisplayParameter) -> Unit = {}
) : BottomSheetDialogFragment() {

    private lateinit var binding: ModalBottomSheetUsageFilterBinding
    // Filled in onViewCreated; before that checkCheckboxStatus finds no rows and changes nothing.
    val checkboxes: MutableMap<UsageDatasetEnum, IncludeChartCbxBinding> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalBottomSheetUsageFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog, whose
        // behavior is needed below.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Once shown and the sheet view is found, the navigation bar turns white and the
        // light-navigation-bar flag is added so its icons draw dark on it.
        dialog.setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                dialog.window?.let { window ->
                    window.navigationBarColor = Color.WHITE
                    window.decorView?.systemUiVisibility = window.decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }

        // Starting expanded with skipCollapsed set means a downward drag dismisses the sheet
        // instead of stopping at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds one checkbox row per dataset, attached straight to cbxWrap, in the order
        // availableDatasets gives them.
        model.availableDatasets.forEach () {
            val checkbox = IncludeChartCbxBinding.inflate(layoutInflater, binding.cbxWrap, true).apply {
                title = it.getTitle(requireContext(), model.currentPeriod)
                color = it.getColor(requireContext())
                btnInfo.setOnClickListener { _ ->
                    val currentPeriod = model.currentPeriod
                    // Falls back to 0 when no data is loaded or the summary has no average period.
                    val averagePeriod = model.currentLoadedData?.summary?.avg_period ?: 0
                    Utilities.showAlertDialog(requireContext(), null, it.getInfo(requireContext(), currentPeriod, averagePeriod))
                }
                // The saved state is set before the listener is attached, so restoring it neither
                // writes back, fires analytics nor calls onChangeCallback.
                cbx.isChecked = it.isChecked(model.mPrefs)
                cbx.setOnCheckedChangeListener { _, isChecked ->
                    it.setIsChecked(isChecked, model.mPrefs)

                    // Track analytics event.
                    App.component.analytics().trackEvent("statistics:checked_${it.analyticsName()}", "$isChecked")

                    // Only OTHERS affects other rows, so only it re-runs the dependency check.
                    if (it == UsageDatasetEnum.OTHERS) {
                        checkCheckboxStatus()
                    }

                    onChangeCallback?.invoke()
                }
            }
            checkboxes[it] = checkbox
        }
        // Posted so the scroll runs after layout has measured the new rows; it scrolls to the
        // bottom.
        binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }

        binding.textCompose.setContent {
            ModalBottomSheetUsageFilterText()
        }

        // Both buttons compare the stored chart type with its default; a stored value other than
        // LINEAR or COLUMN leaves neither selected.
        binding.btnLineChart.isSelected = model.mPrefs.getStringPref("usage_chart_type", UsageChartTypeEnum.getDefault().name) == "LINEAR"
        binding.btnColumnChart.isSelected = model.mPrefs.getStringPref("usage_chart_type", UsageChartTypeEnum.getDefault().name) == "COLUMN"

        // Each chart button saves its type and sets both selection flags, so exactly one is shown
        // selected before the callback runs.
        binding.btnLineChart.setOnClickListener() {
            model.mPrefs.putPref("usage_chart_type", "LINEAR")
            binding.btnColumnChart.isSelected = false
            binding.btnLineChart.isSelected = true
            onChangeCallback?.invoke()

            // Track analytics event.
            App.component.analytics().trackEvent("statistics:filters:linear_graph")
        }

        binding.btnColumnChart.setOnClickListener {
            model.mPrefs.putPref("usage_chart_type", "COLUMN")
            binding.btnLineChart.isSelected = false
            binding.btnColumnChart.isSelected = true
            onChangeCallback?.invoke()

            // Track analytics event.
            App.component.analytics().trackEvent("statistics:filters:column_graph")
        }

        // A null appSettings counts as disabled; otherwise the selector appears only for the DAY
        // period.
        if (model.mPrefs.appSettings?.enable15minSwitch == true && model.currentPeriod == UsagePeriodEnum.DAY) {
            binding.composeView.setContent {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AppDivider(padding = 12.dp)

                    // The selector starts from the stored usageTimeDisplay; this sheet never
                    // writes that value, it only passes the new choice on.
                    val timeDisplayValue = TimeDisplayParameter.fromValue(model.mPrefs.usageTimeDisplay)
                    // Keyed on the fragment instance, so recompositions reuse the same handler,
                    // which logs Hour or Quarter as its own event and then forwards it.
                    val handleOnTimeDisplayFilterChanged = remember(this@ModalBottomSheetUsageFilter) {
                        { timeDisplay: TimeDisplayParameter ->
                            // Track analytics event.
                            val event = when (timeDisplay) {
                                TimeDisplayParameter.Hour -> "statistics:filters:1hour"
                                TimeDisplayParameter.Quarter -> "statistics:filters:15min"
                            }
                            App.component.analytics().trackEvent(event)

                            onTimeDisplayFilterChanged(timeDisplay)
                        }
                    }

                    TimeDisplaySelector(
                        parameter = timeDisplayValue,
                        onClick = handleOnTimeDisplayFilterChanged
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
            binding.timeSelector.visible()
        } else {
            binding.timeSelector.gone()
        }

        // Applies the OTHERS rule to the restored checkbox states.
        checkCheckboxStatus()
    }

    // Reads the OTHERS checkbox; when checked, SUPPLIED and PRICE get alpha 0.2 and are disabled,
    // otherwise alpha 1 and enabled. Their checked state is left alone, and if OTHERS has no row
    // nothing changes.
    fun checkCheckboxStatus() {
        val binding = checkboxes[UsageDatasetEnum.OTHERS]
        binding?.cbx?.isChecked?.let {
            checkboxes[UsageDatasetEnum.SUPPLIED]?.apply {
                root.alpha = if (it) 0.2F else 1F
                cbx.isEnabled = !it
            }
            checkboxes[UsageDatasetEnum.PRICE]?.apply {
                root.alpha = if (it) 0.2F else 1F
                cbx.isEnabled = !it
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }
}
