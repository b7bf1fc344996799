/*
 * Renders the vehicle charging statistics screen as a thin view over VehicleStatisticsViewModel.
 * It collects the view model's state and busy flows, draws from them, and turns every user action
 * into a VehicleStatisticsEvent passed to sendEvent. On entry it requests a data load, and
 * pull-to-refresh requests a refresh. The layout has a period selector, an interval stepper with a
 * picker, a settings button, and then either a waiting placeholder or a chart, summary and table
 * for the loaded charges. The settings sheet and the interval picker are driven by state flags,
 * and findActivity walks the context wrappers to reach the FragmentActivity whose fragment manager
 * the pickers need.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import kotlin.random.Random
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.Charge
import lt.solvilor.app.data.enode.ChargingData
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleChargeState
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppSegmentedButton
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.features.smartCharging.SmartChargingBackReason
import lt.solvilor.app.features.smartCharging.components.VehicleName
import lt.solvilor.app.features.smartCharging.statistics.vehicle.components.StatsSettingsBottomSheet
import lt.solvilor.app.features.smartCharging.statistics.vehicle.components.VehicleStatisticsChart
import lt.solvilor.app.features.smartCharging.statistics.vehicle.components.VehicleStatisticsTable
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.getFormattedPeriod
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.getFormattedPeriodShorten
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.loading.LoadingContainer
import lt.solvilor.app.ui.common.pickers.DatePickers
import lt.solvilor.app.ui.usage.components.UsageItem
import lt.fenrenor.extension.firstWeekDay
import lt.fenrenor.extension.formatDate
import lt.fenrenor.extension.lastWeekDay
import lt.fenrenor.extension.year
import lt.fenrenor.extension.yearMonth

/**
 * Stateless apart from remembered helpers: everything shown comes from viewModel.state, and
 * changes happen only by sending events, so new behaviour belongs in the view model's event
 * handling. The top navigation's back action is the only caller of onBack here, and it always
 * passes a null reason.
 */
@Composable
fun VehicleStatisticsScreen(viewModel: VehicleStatisticsViewModel, onBack: (backReason: SmartChargingBackReason?) -> Unit = {}) {
    // The context serves three purposes: finding the hosting activity, formatting periods and
    // labels, and opening the month and year pickers.
    val context = LocalContext.current
    // Every read below goes through state.value, so any state change recomposes the parts that
    // read it.
    val state = viewModel.state.collectAsState()
    // The initial value false means the screen is treated as not busy until the busy flow first
    // emits.
    val isBusy = viewModel.isBusy.collectAsState(false)
    // Keyed on context, so the wrapper chain is walked again only when the context changes. A null
    // result disables the interval picker entirely (see the check before the picker block),
    // including the month and year pickers, which only need the context.
    val fragmentManager = remember(context) {
        context.findActivity()?.supportFragmentManager
    }

    // Keyed on Unit, so the load request is sent once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(VehicleStatisticsEvent.RequestDataLoad)
    }

    // The full-screen loading overlay is suppressed while a pull refresh runs, so the pull
    // indicator is the only progress shown. For example, busy true with refreshing true gives no
    // overlay, while busy true with refreshing false shows it.
    LoadingContainer(
        isBusy.value && !state.value.isRefreshing,
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Created outside the box and passed in, so the pull gesture state survives recompositions
        // of the box content.
        val pullToRefreshState = rememberPullToRefreshState()
        // The refresh lambda is remembered per view model, so the same instance is passed on each
        // recomposition instead of a new one.
        PullToRefreshBox(
            isRefreshing = state.value.isRefreshing,
            onRefresh = remember(viewModel) {
                { viewModel.sendEvent(VehicleStatisticsEvent.RequestDataRefresh) }
            },
            modifier = Modifier
                .fillMaxSize(),
            state = pullToRefreshState
        ) {
            // Title plus the vehicle's name as subtitle. The name is read from deviceData, which
            // may still be null before loading.
            AppNewTopNavigation(
                stringResource(R.string.smart_charging_stats_title),
                subtitleContent = {
                    VehicleName(
                        data = state.value.deviceData
                    )
                },
                contentBackgroundColor = Color.White,
                gradientHeight = 800.dp,
                onBack = {
                    onBack(null)
                }
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 40.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {

                    // Period selection (Segmented Buttons)
                    val strPeriods = listOf(
                        stringResource(R.string.usage_day_tab),
                        stringResource(R.string.usage_week_tab),
                        stringResource(R.string.usage_month_tab),
                        stringResource(R.string.usage_year_tab),
                    )
                    // Tab positions must match the order of strPeriods: day, week, month, year.
                    // The when has no else branch, so the compiler requires every ChargePeriodEnum
                    // value to map to an index.
                    AppSegmentedButton(
                        labels = strPeriods,
                        selectedIndex = when (state.value.selectedPeriod) {
                                ChargePeriodEnum.DAY -> 0
                                ChargePeriodEnum.WEEK -> 1
                                ChargePeriodEnum.MONTH -> 2
                                ChargePeriodEnum.YEAR -> 3
                            },
                        onClick = { index ->
                            viewModel.sendEvent(
                                VehicleStatisticsEvent.ChangePeriod(
                                    when(index){
                                        // Reverse of the mapping above. An index outside 0 to 3
                                        // falls back to DAY rather than failing.
                                        0 -> ChargePeriodEnum.DAY
                                        1 -> ChargePeriodEnum.WEEK
                                        2 -> ChargePeriodEnum.MONTH
                                        3 -> ChargePeriodEnum.YEAR
                                        else -> ChargePeriodEnum.DAY
                                    }
                                )
                            )
                        }
                    )


                    // Time buttons
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                    ) {

                        // The stepper appears only when the current interval has both ends.
                        // Otherwise the row holds just the spacer and the settings button, which
                        // stays at the right edge.
                        if (state.value.currentInterval?.to != null && state.value.currentInterval?.from != null)
                            Row(
                                modifier = Modifier
                                    .background(
                                        color = AppColor.Opacity.coolGrey12,
                                        shape = RoundedCornerShape(20.dp)
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Prev interval
                                AppIconButton(
                                    icon = AppIcons.chevronLeft,
                                    contentDescription = "",
                                    type = AppIconButtonType.Simple,
                                    size = AppIconButtonSize.Small,
                                    isDisabled = !state.value.isPrevActive,
                                    onClick = {
                                        viewModel.sendEvent(VehicleStatisticsEvent.SelectPrevInterval)
                                    },
                                )

                                // Selected Interval
                                Row(
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = {
                                                viewModel.sendEvent(VehicleStatisticsEvent.ShowIntervalSelect)
                                            }
                                        ),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The short label depends on the selected period, so the same
                                    // interval reads differently for day, week, month or year.
                                    AppText(
                                        text = state.value.currentInterval?.let {
                                            it.getFormattedPeriodShorten(
                                                state.value.selectedPeriod,
                                                context
                                            )
                                        } ?: "---",
                                        style = AppFont.labelSmall
                                    )
                                    // Calendar icon beside the label marks it as the tap target
                                    // for the interval picker. Tapping the label row sends
                                    // ShowIntervalSelect; the indication is null, so the tap shows
                                    // no ripple.
                                    Icon(
                                        painterResource(R.drawable.ic_calendar),
                                        "calendar",
                                        modifier = Modifier.size(20.dp),
                                        tint = AppColor.Text.primary
                                    )

                                }


                                // Next interval
                                AppIconButton(
                                    icon = AppIcons.chevronRight,
                                    contentDescription = "",
                                    type = AppIconButtonType.Simple,
                                    size = AppIconButtonSize.Small,
                                    isDisabled = !state.value.isNextActive,
                                    onClick = {
                                        viewModel.sendEvent(VehicleStatisticsEvent.SelectNextInterval)
                                    },
                                )
                            }

                        // Takes all remaining width, pushing the settings button to the far right
                        // whether or not the stepper is shown.
                        Spacer(Modifier.weight(1f))

                        // Settings button
                        AppIconButton(
                            icon = AppIcons.settings,
                            contentDescription = "",
                            type = AppIconButtonType.Toned,
                            size = AppIconButtonSize.Small,
                            onClick = {
                                viewModel.sendEvent(VehicleStatisticsEvent.ShowSettings)
                            },
                        )


                    }




                    // Loading
                    if (state.value.chargingData?.values?.isEmpty() != false)
                        // The condition is true when chargingData is null or its values list is
                        // empty. This makes the placeholder and the chart block below mutually
                        // exclusive: an empty list shows the hourglass, and the isNotEmpty check
                        // further down then skips the chart. An empty result after loading
                        // therefore also shows this placeholder.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 92.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {

                            Image(
                                painterResource(R.drawable.img_hourglass),
                                "hour_glass"
                            )

                            // The fixed 230 dp width makes the message wrap at the same width on
                            // every screen size.
                            AppText(
                                stringResource(R.string.smart_charging_stats_loading),
                                Modifier.requiredWidth(230.dp),
                                style = AppFont.bodyMedium,
                                alignment = TextAlign.Center,
                            )
                        }

                    // Graph
                    state.value.chargingData?.let { data ->

                        if (data.values.isNotEmpty()) {
                            // The chart, summary and table are all drawn from the same data
                            // object. The chart and the table both take selectedDatasets, so a
                            // dataset choice made in the settings sheet filters both at once.
                            Spacer(Modifier.height(24.dp))

                            VehicleStatisticsChart(
                                chargingData = data,
                                selectedDatasets = state.value.selectedDatasets
                            )

                            Spacer(Modifier.height(16.dp))

                            // Shows when the vehicle's charge state was last updated, using the
                            // pattern MM-dd, HH:mm. If the device data, its charge state or the
                            // timestamp is missing, the undefined-value string is shown instead.
                            AppText(
                                stringResource(
                                    R.string.smart_charging_statistics_data_updated_at,
                                    state.value.deviceData?.chargeState?.lastUpdatedDateTime?.run {
                                        formatDate(this, "MM-dd, HH:mm")
                                    } ?: stringResource(R.string.general_undefined_value)
                                ),
                                Modifier
                                    .fillMaxWidth(),
                                style = AppFont.units,
                                color = AppColor.Text.secondary
                            )


                            Spacer(Modifier.height(40.dp))

                            // Summary card showing the total charge for the loaded period,
                            // formatted with the shared float format string. Its labels come from
                            // data.periodTypeEnum rather than selectedPeriod, so they describe the
                            // period the data was loaded for, even while a newly chosen period has
                            // not loaded yet.
                            AppElevation(elevation = 4.dp) {
                                Column {
                                    UsageItem(
                                        stringResource(R.string.smart_charging_charge_regular),
                                        data.periodTypeEnum.getDurationName(context),
                                        stringResource(R.string.general_float_format, data.chargeSum),
                                        AppImage.imgCharge,
                                    )
                                }
                            }

                            Spacer(Modifier.height(40.dp))
                            // Heading and subtitle for the detail table. The subtitle formats the
                            // current interval using the data's period type, and shows an empty
                            // string if there is no interval.
                            AppText(
                                data.periodTypeEnum.getDetailsName(context),
                                style = AppFont.headingMedium,
                                modifier = Modifier
                                    .padding(bottom = 2.dp)
                            )

                            AppText(
                                state.value.currentInterval?.let { interval ->
                                    interval.getFormattedPeriod(
                                        data.periodTypeEnum,
                                        context
                                    )
                                } ?: "",
                                style = AppFont.bodyMedium,
                                modifier = Modifier
                                    .padding(bottom = 16.dp)
                            )

                            // Table of the same charges, limited to the same selected datasets as
                            // the chart.
                            VehicleStatisticsTable(
                                chargingData = data,
                                selectedDatasets = state.value.selectedDatasets
                            )

                        }
                    }
                }
            }
        }
    }

    // Composed outside the loading container, so it is present whether or not the screen is busy
    // or refreshing.
    AppErrorAlert(viewModel)

    // The sheet stays composed while showSettings is true. Dismissing it sends DismissSettings,
    // which is how the flag gets cleared.
    if (state.value.showSettings) {

        StatsSettingsBottomSheet(
            viewModel,
            onDismiss = {
                viewModel.sendEvent(VehicleStatisticsEvent.DismissSettings)
            }
        )
    }

    // The picker opens only when the flag is set and a fragment manager was found. Each branch
    // limits the picker to the loaded data range and reports the choice back as a SetInterval
    // event with a PeriodInterval.
    if (state.value.showIntervalSelect && fragmentManager != null) {

        when (state.value.selectedPeriod) {
            // A single day becomes an interval whose from and to are the same picked date. The
            // current selection shown is the interval's to end.
            ChargePeriodEnum.DAY -> {
                DatePickers.showDayPicker(
                    fragmentManager,
                    start = state.value.chargingData?.dataRange?.minDate,
                    end = state.value.chargingData?.dataRange?.maxDate,
                    selection = state.value.currentInterval?.to,
                    positiveButtonText = R.string.action_select,
                    titleText = R.string.usage_interval_selection,
                    callback = { date ->
                        viewModel.sendEvent(
                            VehicleStatisticsEvent.SetInterval(
                                PeriodInterval(
                                    from = date,
                                    to = date
                                )
                            )
                        )
                    }
                )
            }

            ChargePeriodEnum.WEEK -> {
                // The bounds are widened to whole weeks: the earliest data date moves back to the
                // first day of its week, and the latest moves forward to the last day of its week.
                // That way, weeks only partly covered by data can still be picked. Inside the
                // callback, the destructured dateFrom and dateTo shadow these values and hold the
                // picked week's ends.
                val dateFrom = state.value.chargingData?.dataRange?.minDate?.firstWeekDay()
                val dateTo = state.value.chargingData?.dataRange?.maxDate?.lastWeekDay()

                DatePickers.showWeekPicker(
                    fragmentManager,
                    start = dateFrom,
                    end = dateTo,
                    selection = state.value.currentInterval?.from to state.value.currentInterval?.to,
                    positiveButtonText = R.string.action_select,
                    titleText = R.string.usage_interval_selection,
                    callback = { (dateFrom, dateTo) ->
                        viewModel.sendEvent(
                            VehicleStatisticsEvent.SetInterval(
                                PeriodInterval(
                                    from = dateFrom,
                                    to = dateTo
                                )
                            )
                        )
                    }
                )
            }

            // Bounds and selection are reduced to year-months. The picked month becomes midnight
            // of its first day through midnight of its last day; for a 30-day month that is day 1
            // at 00:00 to day 30 at 00:00. The last day is therefore included only at its start
            // time.
            ChargePeriodEnum.MONTH -> {
                DatePickers.showMonthPicker(
                    context,
                    start = state.value.chargingData?.dataRange?.minDate?.yearMonth(),
                    end = state.value.chargingData?.dataRange?.maxDate?.yearMonth(),
                    selection = state.value.currentInterval?.to?.yearMonth(),
                    titleText = R.string.usage_interval_selection,
                    callback = { yearMonth ->
                        viewModel.sendEvent(
                            VehicleStatisticsEvent.SetInterval(
                                PeriodInterval(
                                    from = yearMonth.atDay(1).atTime(0, 0),
                                    to = yearMonth.atEndOfMonth().atTime(0, 0)
                                )
                            )
                        )
                    },
                )
            }

            // Bounds and selection are reduced to years. The picked year becomes midnight of day 1
            // of the year through midnight of the last day of month 12, following the same
            // start-of-day convention as the month branch.
            ChargePeriodEnum.YEAR -> {
                DatePickers.showYearPicker(
                    context,
                    start = state.value.chargingData?.dataRange?.minDate?.year(),
                    end = state.value.chargingData?.dataRange?.maxDate?.year(),
                    selection = state.value.currentInterval?.to?.year(),
                    titleText = R.string.usage_interval_selection,
                    callback = {  year ->
                        viewModel.sendEvent(
                            VehicleStatisticsEvent.SetInterval(
                                PeriodInterval(
                                    from = year.atDay(1).atTime(0, 0),
                                    to = year.atMonth(12).atEndOfMonth().atTime(0, 0)
                                )
                            )
                        )
                    },
                )
            }
        }

        // Sent in the same composition that requests the picker, so the flag is cleared straight
        // away and the next recomposition does not request the picker again. The picked interval
        // arrives later through the picker callbacks.
        viewModel.sendEvent(VehicleStatisticsEvent.DismissIntervalSelect)
    }
}

/**
 * Uses sample state so the screen can render without a backend. Four consecutive 15-minute slots
 * cover one hour. The charge values are random, so each render draws different bars, and the
 * smart and solar charges are null in the first slot.
 */
@Composable
private fun VehicleStatisticsScreenPreview(){
    // Passing the sample data as initialState makes the chart branch render immediately. The
    // screen's launch effect still sends RequestDataLoad to this view model on entry.
    VehicleStatisticsScreen(
        viewModel = VehicleStatisticsViewModel(
            0,
            deviceId = "1",
            enodeRepository = EnodeRepository(),
            initialState = VehicleStatisticsState(
                deviceData = VehicleData(
                    id = "0",
                    lastSeen = "2026-05-13T11:36:42.055Z",
                    chargeState = VehicleChargeState(
                        lastUpdated = "2026-05-13T11:36:42.055Z"
                    )
                ),
                chargingData = ChargingData(
                    values = listOf(
                        Charge(
                            startTime = "2026-05-20T01:00:00+03:00",
                            endTime = "2026-05-20T01:14:59+03:00",
                            price = 2.3f,
                            regularCharge = Random.nextFloat() * 10f,
                            smartCharge = null,
                            solarCharge = null
                        ),
                        Charge(
                            startTime = "2026-05-20T01:15:00+03:00",
                            endTime = "2026-05-20T01:29:59+03:00",
                            price = 1.3f,
                            regularCharge = Random.nextFloat() * 10f,
                            smartCharge = Random.nextFloat() * 10f,
                            solarCharge = Random.nextFloat() * 10f
                        ),
                        Charge(
                            startTime = "2026-05-20T01:30:00+03:00",
                            endTime = "2026-05-20T01:44:59+03:00",
                            price = 1.3f,
                            regularCharge = Random.nextFloat() * 10f,
                            smartCharge = Random.nextFloat() * 10f,
                            solarCharge = Random.nextFloat() * 10f
                        ),
                        Charge(
                            startTime = "2026-05-20T01:45:00+03:00",
                            endTime = "2026-05-20T01:59:59+03:00",
                            price = 1.3f,
                            regularCharge = Random.nextFloat() * 10f,
                            smartCharge = Random.nextFloat() * 10f,
                            solarCharge = Random.nextFloat() * 10f
                        )
                    )
                )
            )
        )
    )
}

// Function to find the FragmentActivity from the Context
fun Context.findActivity(): FragmentActivity? {
    var context = this
    // Android contexts are often wrappers around other contexts. The loop peels them one
    // baseContext at a time and stops at the first context that is not a ContextWrapper.
    while (context is ContextWrapper) {
        // An activity is itself a ContextWrapper, so it has to be checked before unwrapping;
        // otherwise the loop would step past it to its base context.
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    // Reached when no FragmentActivity appears anywhere in the wrapper chain. In the statistics
    // screen, a null result means the interval picker is never shown.
    return null
}
