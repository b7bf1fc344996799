/*
 * Shows a bottom sheet where the user picks the usage chart style and, for the daily view, the
 * time resolution. The chart style is written to the owning fragment's preferences under a fixed
 * key and announced through onChangeCallback and an analytics event. A time-resolution pick is
 * only tracked and passed to onTimeDisplayFilterChanged; this sheet does not store it. Android
 * calls onCreateDialog and onCreateView before onViewCreated, and onViewCreated depends on the
 * binding set in onCreateView.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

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
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ModalBottomSheetInverterFilterBinding
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.ui.TimeDisplaySelector
import lt.solvilor.app.ui.usage.data.UsageChartTypeEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

/**
 * Takes the hosting fragment directly, so it reads that fragment's preferences and current period.
 * Both callbacks have defaults, so a caller can omit either one.
 */
class ModalBottomSheetInverterFilter(
    val model: HomePowerPlantSystemUsageFragment,
    val onChangeCallback: (() -> Unit)? = null,
    val onTimeDisplayFilterChanged: (TimeDisplayParameter) -> Unit = {}
) : BottomSheetDialogFragment() {

    // This is a lateinit field, so it is only usable after onCreateView has run. Any access before
    // that throws.
    private lateinit var binding: ModalBottomSheetInverterFilterBinding
    // Both the stored chart type and the initial button selection use this key. Whatever reads the
    // chart type elsewhere must use the same key to see the user's choice.
    private val chartTypeKey = "home_power_plant_system_usage_chart_type"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated with attachToParent set to false, because the fragment attaches
        // the returned root view to the container itself.
        binding = ModalBottomSheetInverterFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The navigation bar is only recoloured once the sheet's container view exists. It is set
        // to white with the light-bar flag so its icons draw dark and stay visible against the
        // white bar.
        dialog.setOnShowListener { d ->
            if ((d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) != null) {
                dialog.window?.apply {
                    navigationBarColor = Color.WHITE
                    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
        // Opening fully expanded and skipping the collapsed state means a downward drag dismisses
        // the sheet. It does not stop at a partial peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            textCompose.setContent {
                Text(
                    text = stringResource(R.string.main_screen_usage_tab_inverter_filter_represent),
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                )
            }

            // Reads the saved chart type, defaulting to the name of UsageChartTypeEnum.getDefault().
            // The buttons compare against the literal strings, so a stored value other than
            // "LINEAR" or "COLUMN" leaves neither button selected.
            val chartTypeSaved = model.mPrefs.getStringPref(chartTypeKey, UsageChartTypeEnum.getDefault().name)
            btnLineChart.isSelected = chartTypeSaved == "LINEAR"
            btnColumnChart.isSelected = chartTypeSaved == "COLUMN"

            // Each button writes its value first and then flips both selection flags, so exactly
            // one button looks selected. Only after that is the caller notified, so
            // onChangeCallback can already read the new preference.
            btnLineChart.setOnClickListener {
                model.mPrefs.putPref(chartTypeKey, "LINEAR")
                btnColumnChart.isSelected = false
                btnLineChart.isSelected = true
                onChangeCallback?.invoke()
                App.component.analytics().trackEvent("statistics:filters:linear_graph")
            }

            btnColumnChart.setOnClickListener {
                model.mPrefs.putPref(chartTypeKey, "COLUMN")
                btnLineChart.isSelected = false
                btnColumnChart.isSelected = true
                onChangeCallback?.invoke()
                App.component.analytics().trackEvent("statistics:filters:column_graph")
            }

            // The time resolution selector is only offered for the daily view when enabled in settings
            val appSettings = model.mPrefs.appSettings
            val show15minSwitch = appSettings?.enable15minSwitch == true
            // A null appSettings or a null enable15minSwitch counts as disabled. For example, with
            // the switch on but a period other than DAY, the selector is hidden and its Compose
            // content is never set.
            if (!show15minSwitch || model.currentPeriod != UsagePeriodEnum.DAY) {
                timeSelector.gone()
            } else {
                composeView.setContent {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        AppDivider(modifier = Modifier.padding(top = 12.dp))
                        // The saved time-display preference is read each time this content
                        // composes. It is converted by fromValue and used as the selector's
                        // starting value.
                        val displayParameterArg =
                            TimeDisplayParameter.fromValue(model.mPrefs.homeSolarPowerSystemUsageTimeDisplay)
                        // The remember is keyed on this fragment instance, so the same handler
                        // lambda is kept across recompositions and is rebuilt only for a new
                        // fragment.
                        val timeHandler: (TimeDisplayParameter) -> Unit =
                            remember(this@ModalBottomSheetInverterFilter) {
                                {
                                    // This when is used as an expression, so it must cover every
                                    // TimeDisplayParameter case. A new case would need its own
                                    // analytics event name here.
                                    val eventName = when (it) {
                                        TimeDisplayParameter.Hour -> "statistics:filters:1hour"
                                        TimeDisplayParameter.Quarter -> "statistics:filters:15min"
                                    }
                                    App.component.analytics().trackEvent(eventName)
                                    onTimeDisplayFilterChanged.invoke(it)
                                }
                            }
                        TimeDisplaySelector(
                            parameter = displayParameterArg,
                            onClick = timeHandler
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                }
                // The container is made visible only after its content has been set. This keeps
                // the selector area shown solely in the daily, switch-enabled case.
                timeSelector.visible()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * This is the tag string available to callers when they show or look up this sheet through
         * a FragmentManager.
         */
        const val TAG = "ModalBottomSheet"
    }
}
