/*
 * Shows the user's connected devices as a list and, above it, a chart of hourly prices with device
 * energy per hour. In onViewCreated the fragment registers observers on the view model's status
 * streams, configures the chart once and then requests all data. initAllData takes the combined
 * result: it keeps the locations for the solar screen, sends every non-solar device to the list
 * adapter and builds the chart from the price series plus each device's history. The add-vehicle
 * and add-solar flags tell onResume to request the data again when the user comes back from those
 * flows.
 */
package lt.solvilor.app.ui.gridio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.ChartHighlighter
import com.github.mikephil.charting.highlight.Highlight
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.data.GridioAllData
import lt.solvilor.app.data.GridioDevType
import lt.solvilor.app.data.GridioDevice
import lt.solvilor.app.data.GridioLocation
import lt.solvilor.app.databinding.FragmentGridioDevicesBinding
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.gridio.adapters.DevicesAdapter
import lt.solvilor.app.ui.gridio.models.GridioViewModel
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.IntentHelpers
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.floor
import kotlin.random.Random

class GridioDevicesFragment : BaseFragment<FragmentGridioDevicesBinding>() {

    /**
     * Scoped to this fragment, so every status stream observed below comes from this one instance.
     */
    val model: GridioViewModel by viewModels()

    /**
     * Set before leaving for the add-vehicle flow; onResume reads it to decide whether to fetch
     * again.
     */
    var mAddVehicleOpened = false
    var mAddSolarOpened = false
    /**
     * Filled by initDevices; openSolarDialog only ever uses the first element.
     */
    var solarInverters: List<GridioDevice>? = null
    var checkVehicleNumber = false
    /**
     * Kept from the last initAllData call and passed to the solar screen as an array.
     */
    var locations: List<GridioLocation>? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGridioDevicesBinding {
        return FragmentGridioDevicesBinding.inflate(inflater, container, false)
    }

    var vehicleSize = 0

    companion object {
        val TAG = "GridioAddDeviceFragment"

        /**
         * Shared by all instances: true from onResume until onPause, so it reports whether one of
         * these screens is in the foreground.
         */
        var gridioOpen = false
        var deeplink: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.selectBottomMenuIndex(4)
        // Observers are registered before the first doGetAllData call below, so a status posted by
        // that request finds a listener.
        observe()

        initChartUI()

        binding.rvDevices.layoutManager = LinearLayoutManager(requireContext())

        // Hidden until initPrices has written the current price.
        binding.textsWrap.visibility = View.INVISIBLE
        binding.btnAddDevice.setOnClickListener {
            App.component.analytics().trackEvent("smart_charging:clicked_add_ev")
            model.doGetIntegrationUrl()
        }

        binding.btnPriceInfo.setOnClickListener {
            Utilities.showAlertDialog(requireContext(), null, getString(R.string.gridio_current_price_disclaimer))
        }
        binding.btnEvInfo.setOnClickListener {
            findNavController().navigate(R.id.nav_gridio_onboard)
        }

        binding.priceAdWrap.setOnClickListener {
            IntentHelpers.openUrl(getString(R.string.prices_saving_ads_url), requireContext())
        }

        // The spinner is cleared straight away; showProgress can set it again while the request
        // runs.
        binding.swipeRefresh.setOnRefreshListener {
            model.doGetAllData(true)
            binding.swipeRefresh.isRefreshing = false
        }
        // No adapter exists yet at this point, so this hides the price ad until devices arrive.
        checkPriceAdVisibility()
        model.doGetAllData()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so each is dropped when the view is destroyed
     * and added again when it is recreated.
     */
    private fun observe() {
        model.devicesStatus.observe(viewLifecycleOwner, devicesStatusObserver(this))
        model.allDataStatus.observe(viewLifecycleOwner, allDataStatusObserver(this))
        model.deviceConfigStatus.observe(viewLifecycleOwner, deviceConfigStatusObserver(this))
        model.deviceOptOutStatus.observe(viewLifecycleOwner, deviceOptOutStatusObserver(this))
        model.deviceDeleteStatus.observe(viewLifecycleOwner, deviceDeleteStatusObserver(this))
        model.integrationUrlStatus.observe(viewLifecycleOwner, integrationUrlStatusObserver(this))
        model.solarIntegrationUrlStatus.observe(viewLifecycleOwner, solarIntegrationUrlStatusObserver(this))
    }

    /**
     * Returning from the add-vehicle flow fetches again and marks checkVehicleNumber, then clears
     * the flag so later resumes don't fetch; returning from the solar flow also fetches.
     */
    override fun onResume() {
        if (mAddVehicleOpened) {
            checkVehicleNumber = true
            model.doGetAllData()
            mAddVehicleOpened = false
        } else if (mAddSolarOpened) {
            model.doGetAllData()
        }
        gridioOpen = true
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        gridioOpen = false
    }

    /**
     * Sets the chart style only; the data is set later by initPrices. The x maximum starts at 0
     * until initPrices sets it to the number of price slots.
     */
    fun initChartUI() {

        binding.chart.setNoDataText(getString(R.string.general_no_chart_data))

        binding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.chart.xAxis.setDrawGridLines(true)
        binding.chart.xAxis.setLabelCount(24)
        binding.chart.xAxis.setCenterAxisLabels(false)
        binding.chart.xAxis.labelRotationAngle = 90.0f
        binding.chart.xAxis.granularity = 1f
        binding.chart.xAxis.mAxisMaximum = 0f
        binding.chart.axisRight.axisMinimum = 0f
        binding.chart.axisRight.setDrawGridLines(false)
        binding.chart.axisRight.setLabelCount(4, true)

        binding.chart.legend.isEnabled = true
        binding.chart.legend.isWordWrapEnabled = true
        binding.chart.legend.orientation = Legend.LegendOrientation.HORIZONTAL
        binding.chart.setExtraBottomOffset(10f)

        binding.chart.description.isEnabled = false

        binding.chart.setScaleXEnabled(true)
        binding.chart.setScaleYEnabled(false)

        binding.chart.animateXY(0, 1500, Easing.EaseInOutCubic)

        // allows us to highlight values more precisely
        (binding.chart.highlighter as ChartHighlighter<*>).rounding = DataSet.Rounding.DOWN

        binding.chart.axisLeft.setLabelCount(4, true)
        binding.chart.axisLeft.valueFormatter = leftAxisValueFormatter()

        binding.chart.xAxis.valueFormatter = bottomAxisValueFormatter(binding.chart, this)
        binding.chart.setOnChartValueSelectedListener(valueSelectedListener(this))

        binding.chart.setDrawValueAboveBar(true)

        binding.chart.marker = chartMarker(this, requireContext())
    }

    fun openSolarDialog() {
        // Does nothing when no solar device is known; otherwise it opens the solar screen for the
        // first inverter, with an empty array when there are no locations.
        solarInverters?.firstOrNull()?.let {
            val action = GridioDevicesFragmentDirections.actionNavGridioDevicesToGridioSolarFragment(it.id, locations?.toTypedArray() ?: emptyArray())
            findNavController().navigate(action)
        }
    }

    /**
     * Locations are stored first so that openSolarDialog has them as soon as the list exists.
     */
    fun initAllData(data: GridioAllData) {
        this.locations = data.locations
        initDevices(data.devices.toMutableList())
        initPrices(data)
    }

    /**
     * Every device whose dev_type isn't exactly "Solar" goes into the list, and a new adapter
     * replaces the old one on each call.
     */
    fun initDevices(data: List<GridioDevice>) {
        solarInverters = data.filter { it.metadata.dev_type == "Solar" }

        val evs = data.filter { it.metadata.dev_type != "Solar" }.toMutableList()

        binding.rvDevices.adapter = DevicesAdapter(evs, this)
        checkPriceAdVisibility()
    }

    /**
     * The ad is visible only when the list has devices and the user is not known to have a dynamic
     * market plan. A null user or null plan result counts as no plan, and a missing adapter hides
     * the ad.
     */
    fun checkPriceAdVisibility() {
        val adapter = binding.rvDevices.adapter as? DevicesAdapter
        adapter?.let {
            binding.priceAdWrap.visibility = FormatterHelper.formatVisibility(it.devices.isNotEmpty() && model.mPrefs.currentUserObject.value?.hasDynamicMarketPlan() != true)
        } ?: let {
            binding.priceAdWrap.visibility = View.GONE
        }
    }

    /**
     * Builds one hourly slot per price value: price entries sit at x = index, and energy entries
     * sit at index + 0.5, the middle of the slot.
     */
    fun initPrices(data: GridioAllData) {
        // Minutes are forced to 00, so 14:37 matches the price slot whose startTime is 14:00 on
        // the same day.
        val currentTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00"))

        binding.tvCurrentPrice.text = getString(R.string.general_ct_kWh_float_format, data.prices?.values?.firstOrNull { it.startTime == currentTime }?.requireValue)
        binding.textsWrap.visibility = View.VISIBLE

        var chartData = LineData()
        chartData.setDrawValues(false)

        val devicesSolar = data.devices.filter { it.metadata.dev_type == GridioDevType.SOLAR.value }
        val devicesEvs = data.devices.filter { it.metadata.dev_type == GridioDevType.EV.value }

        // Keyed by device index within its type, so the series can be found again while the price
        // loop runs.
        val devicesSets = mutableMapOf<Int, LineDataSet>()
        val devicesEvSets = mutableMapOf<Int, BarDataSet>()

        devicesSolar.forEachIndexed { index, gridioDevice ->
            val set = LineDataSet(mutableListOf(), gridioDevice.formatTitle())
            set.axisDependency = YAxis.AxisDependency.RIGHT
            set.color = requireContext().getColor(if (index == 0) R.color.colorChart6 else R.color.colorChart7)
            set.fillColor = set.color
            set.fillAlpha = 125
            set.lineWidth = 2f
            set.setDrawFilled(true)
            set.setDrawValues(false)
            set.setDrawCircles(false)
            devicesSets[index] = set
        }

        // EVs without historical energy get no set, so their index is missing from devicesEvSets
        // and the safe calls below skip them.
        devicesEvs.forEachIndexed { index, gridioDevice ->
            if (gridioDevice.historical?.energy != null) {
                val set = BarDataSet(mutableListOf(), gridioDevice.formatTitle())
                set.axisDependency = YAxis.AxisDependency.RIGHT

                // The first four EVs get separate colours; every later one shares colorChart7 with
                // the price line.
                val color = when (index) {
                    0 -> R.color.colorChart2
                    1 -> R.color.colorChart3
                    2 -> R.color.colorChart4
                    3 -> R.color.colorChart5
                    else -> R.color.colorChart7
                }

                set.color = requireContext().getColor(color)
                set.setDrawValues(false)
                devicesEvSets[index] = set
            }
        }

        val priceSet = LineDataSet(mutableListOf(), getString(R.string.prices_title))
        priceSet.axisDependency = YAxis.AxisDependency.LEFT
        priceSet.color = requireContext().getColor(R.color.colorChart7)
        priceSet.lineWidth = 1.5f
        priceSet.mode = LineDataSet.Mode.STEPPED
        priceSet.setDrawValues(false)

        priceSet.setDrawCircles(false)
        priceSet.setDrawHorizontalHighlightIndicator(false) //don't draw a horizontal highlight indicator
        priceSet.setHighLightColor(ColorUtils.setAlphaComponent(requireContext().getColor(R.color.colorChart7), 50))

        // Lets the price highlight span the width of a bar slot, so selecting an hour shades the
        // whole hour.
        priceSet.highlighInBarCenter = true
        priceSet.highlighWidthSameAsBar = true

        // All three bounds start at 0: the left axis never starts above 0 or ends below it, and
        // the right axis always starts at 0.
        var minPrice = 0f
        var maxPrice = 0f
        var maxEnergy = 0f

        // For each price slot, the matching energy reading is looked up by comparing its timestamp
        // with the price's startTime.
        data.prices?.values?.forEachIndexed { index, gridioPrice ->
            priceSet.addEntry(Entry(index.toFloat(), gridioPrice.requireValue, gridioPrice))
            if (gridioPrice.requireValue > maxPrice) {
                maxPrice = gridioPrice.requireValue
            }
            if (gridioPrice.requireValue < minPrice) {
                minPrice = gridioPrice.requireValue
            }

            devicesEvs.forEachIndexed { evIndex, evDevice ->
                evDevice.historical?.energy?.firstOrNull { it.timestamp == gridioPrice.startTime }?.let {
                    devicesEvSets[evIndex]?.addEntry(
                            BarEntry(index.toFloat() + 0.5f, it.value, it)
                    )

                    if (it.value > maxEnergy) {
                        maxEnergy = it.value
                    }
                } ?: run {
                    devicesEvSets[evIndex]?.addEntry(
                            BarEntry(index.toFloat() + 0.5f, null)
                    )
                }

            }

            devicesSolar.forEachIndexed { solarIndex, solarDevice ->
                if (solarDevice.historical?.energy != null) {
                    val energy = solarDevice.historical?.energy?.firstOrNull { it.timestamp == gridioPrice.startTime }
                    // A solar hour with no matching reading is plotted at -1.
                    val value = if (solarDevice.metadata.dev_make == "mock") {
                        Random.nextFloat() * 9
                    } else {
                        energy?.value ?: -1f
                    }

                    // Solar and EV energy share the right axis, so maxEnergy covers both kinds of
                    // device.
                    if (value > maxEnergy) {
                        maxEnergy = value
                    }
                    devicesSets[solarIndex]?.addEntry(
                            Entry(index.toFloat() + 0.5f, value, energy)
                    )
                }
            }
        }

        // initialize the Data
        val combinedData = CombinedData()

        var barData = BarData()

        if (devicesEvSets.isNotEmpty()) {
            devicesEvSets.forEach {
                barData.addDataSet(it.value)
            }
            // With several EV sets the bars are grouped so each group fills exactly one unit. For
            // example, with 2 sets: width 0.3, space 0.02, groupSpace = 1 − 0.32 × 2 = 0.36, and 2
            // × 0.32 + 0.36 = 1. groupBars then moves the bars into slots that start at x = 0. A
            // single set keeps its +0.5 position and the default width.
            if (barData.dataSetCount > 1) {
                val barWidth2 = 0.6f / barData.dataSetCount
                val barSpace2 = 0.02f
                val groupSpace2 = 1f - ((barWidth2 + barSpace2) * barData.dataSetCount)

                barData.barWidth = barWidth2
                barData.groupBars(0f, groupSpace2, barSpace2)
            }
            combinedData.setData(barData)
        }

        devicesSets.forEach {
            chartData.addDataSet(it.value)
        }

        chartData.addDataSet(priceSet)
        combinedData.setData(chartData)

        // The lower bound is rounded down to a whole number, so a minimum of -2.3 gives an axis
        // starting at -3.
        binding.chart.axisLeft.axisMinimum = floor(minPrice)
        binding.chart.axisLeft.axisMaximum = maxPrice
        binding.chart.axisRight.axisMaximum = maxEnergy
        // Using the slot count as the x maximum makes the last hour's step and bar end inside the
        // chart.
        binding.chart.xAxis.mAxisMaximum = data.prices?.values?.size?.toFloat() ?: 0f

        binding.chart.setData(combinedData)
        binding.chart.invalidate()

        // The data is then zoomed to 6× horizontally, so about one sixth of the hours fill the
        // view.
        binding.chart.viewPortHandler.setMaximumScaleX(6f)
        binding.chart.zoom(binding.chart.viewPortHandler.maxScaleX, 1f, binding.chart.centerOfView.x, 0f)

        val currentTimeFull = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00"))
        data.prices?.values?.forEachIndexed { index, gridioPrice ->
            if (gridioPrice.startTime == currentTimeFull) {
                // In CombinedData the line data comes first, so data index 0 with data set 0 picks
                // the first solar set if there is one, and otherwise the price set.
                var h = Highlight(index.toFloat(), 0, 0)
                h.setDataIndex(0)
                binding.chart.highlightValue(h)
                // Scrolls so that the current hour appears about five slots from the left edge.
                binding.chart.moveViewToAnimated((index - 5).toFloat(), 0f, YAxis.AxisDependency.LEFT, 1000)
            }
        }
    }

    fun updateData() {
        binding.rvDevices.adapter?.notifyDataSetChanged()
    }

    /**
     * Sends the delete request and removes the device from the list at once, without waiting for
     * the result.
     */
    fun removeDevice(device: GridioDevice) {
        model.deleteDevice(device.metadata.dev_make, device.id)
        (binding.rvDevices.adapter as DevicesAdapter).devices.remove(device)
        updateData()
        checkPriceAdVisibility()
    }

    override fun showProgress(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    fun showPricesProgress(show: Boolean) {
        binding.pricesProgressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

    fun showDevicesProgress(show: Boolean) {
        binding.devicesProgress.visibility = FormatterHelper.formatVisibility(show)
    }

    override fun getLogScreenViewName(): String {
        return "GridioDevicesViewController"
    }
}
