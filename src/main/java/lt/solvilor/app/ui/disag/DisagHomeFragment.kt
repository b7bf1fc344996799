/*
 * Shows how the current user object's energy use splits across device categories, as a pie chart
 * and a matching list, and falls back to intro or no-data panels when there is nothing to show. A
 * change of the current user object calls refresh, which loads the breakdown once a house_type
 * profile answer exists and otherwise shows the intro. A successful load gives each element a
 * palette slot, sorts the elements by value and passes the same sorted data to both the chart and
 * the list. After the load, the profile status may be requested, and its reminder opens an update
 * bottom sheet. Selection is shared through selectedItem and breakDown, and colors must be filled
 * in onViewCreated before observe() lets any chart be built.
 */
package lt.solvilor.app.ui.disag

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseUserObjectDataFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.BreakdownData
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.StepData
import lt.solvilor.app.data.UserObjectProfileReminder
import lt.solvilor.app.data.UserObjectProfileStatusResponse
import lt.solvilor.app.databinding.FragmentDisagHomeBinding
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppTopNavigationWithObjectSelection
import lt.solvilor.app.design.components.AppTopNavigationWithObjectSelectionType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.addObject.AddObjectActivity
import lt.solvilor.app.ui.common.ObjectSelectionHost
import lt.solvilor.app.ui.disag.components.DeviceInfoBottomSheet
import lt.solvilor.app.ui.disag.components.DeviceListItem
import lt.solvilor.app.ui.disag.models.DevicesState
import lt.solvilor.app.ui.disag.models.DisagViewModel
import lt.solvilor.app.ui.notification.NotificationsActivity
import lt.solvilor.app.ui.usage.ui.ModalBottomSheetUpdateInfo
import lt.solvilor.app.widget.NoData
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

/**
 * Relies on the base class for user object status handling, error display and progress. This class
 * fills the views and reacts to chart and list selection.
 */
class DisagHomeFragment : BaseUserObjectDataFragment<FragmentDisagHomeBinding>() {
    companion object {
        val TAG = "DisagFragment"
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDisagHomeBinding {
        // The layout is inflated without being attached to the container, which only supplies
        // layout params.
        return FragmentDisagHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Palette of ten colours, indexed by BreakdownElement.colorIndex, so every colorIndex must be
     * in 0..9. Some resources repeat: indexes 3 and 5 share colorChart4, 4 and 8 share
     * colorChart2, and 2 and 9 share colorChart5. Reading it before onViewCreated throws, because
     * it is lateinit.
     */
    lateinit var colors: List<Int>
    fun getColor(index: Int): Int {
        return colors[index]
    }

    /**
     * Uses colorIndex rather than the list position, so an element keeps its colour after sorting.
     */
    fun getColor(element: BreakdownElement): Int {
        return colors[element.colorIndex]
    }

    /**
     * Sorted data last passed to updateList. It stays null until the first successful load. The
     * list, list-driven selection and advice lookups in the device sheet all read it.
     */
    var breakDown: BreakdownData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }

    /**
     * Holds the category of the selected element. Chart entries are labelled with the category, so
     * values from the chart and from the list compare equally.
     */
    private var selectedItem: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only MainActivity offers resetStatusBar, so other host activities are left unchanged.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).resetStatusBar()
        }

        // Kept hidden until a successful breakdown response makes it visible.
        binding.dataWrap.visibility = View.GONE

        binding.swipeRefresh.setOnRefreshListener {
            // The pull indicator is cleared at once. Passing true marks the reload as
            // user-initiated for checkUserObjectStatus.
            binding.swipeRefresh.isRefreshing = false
            refresh(true)
        }

        colors = listOf(
            requireContext().getColor(R.color.colorChart1),
            requireContext().getColor(R.color.colorChart3),
            requireContext().getColor(R.color.colorChart5),
            requireContext().getColor(R.color.colorChart4),
            requireContext().getColor(R.color.colorChart2),
            requireContext().getColor(R.color.colorChart4),
            requireContext().getColor(R.color.colorChart7),
            requireContext().getColor(R.color.colorChart6),
            requireContext().getColor(R.color.colorChart2),
            requireContext().getColor(R.color.colorChart5)
        )

        // Runs after colors is set, because an observer may deliver cached data straight away, and
        // initChart needs the palette.
        observe()
    }

    val model: DisagViewModel by viewModels()

    private fun observe() {
        // Handle UI errors from the API here.
        model.breakdownStatus.observe(
            viewLifecycleOwner,
            object : BaseViewModel.BaseStatusObserver(this) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    // Other payload types are ignored, so nothing is drawn and no profile check
                    // runs for them.
                    if (response.data !is BreakdownData)
                        return

                    val data = response.data as BreakdownData

                    // Slots are assigned in response order before sorting, and the response
                    // elements are changed in place. For example, [A=50, B=200] gives A slot 0 and
                    // B slot 1. After sorting the list is [B, A], yet B still draws with
                    // colors[1].
                    data.breakdown.forEachIndexed { index, element ->
                        element.colorIndex = index
                    }

                    // Only the element order changes. The other fields, such as total_value and
                    // advice, are copied unchanged.
                    val breakDownData = data.copy(breakdown = data.breakdown.sortedByDescending {
                        it.value
                    })

                    initChart(breakDownData)
                    // updateList also stores this sorted copy in breakDown, so list indexes match
                    // chart entry indexes.
                    updateList(breakDownData)

                    binding.dataWrap.visible()
                    binding.noDataWrap.gone()

                    checkUserObjectProfileStatus()
                }

                override fun onError(response: BaseApi.ApiErrorResponse) {
                    // Progress is stopped and content hidden before any error branch. When
                    // onUserObjectDataError returns true, the base class has handled the display,
                    // and the profile check below is skipped.
                    owner.showProgress(false)
                    hideUserObjectContent()
                    if (onUserObjectDataError(response)) {
                        return
                    }

                    // Use error codes to identify what kind of error resides
                    App.component.analytics().trackEvent("my_devices:error")

                    // 1001 and 1003 show an explanatory panel with no action button. 1002 shows
                    // the questionnaire intro. Any other code falls through to the base observer's
                    // default error handling.
                    when (response.code) {
                        1001 -> binding.noDataWrap.apply {
                            setTexts(
                                R.string.disag_new_meter_title,
                                R.string.disag_new_meter_desc,
                                response.code?.toString()
                            )
                            setIcon(R.drawable.ic_disag_intro)
                            setAction(null)
                        }

                        1003 -> binding.noDataWrap.apply {
                            setTexts(
                                getString(R.string.disag_no_data_title),
                                getString(
                                    R.string.disag_no_data_desc,
                                    model.mPrefs.appSettings?.contactUrl
                                ),
                                response.code?.toString()
                            )
                            setIcon(R.drawable.ic_disag_intro)
                            setAction(null)
                        }

                        // Show questions
                        1002 -> showNoProfileData()
                        else -> {
                            super.onError(response)
                        }
                    }

                    // Reached only for errors that were not handled as user object errors.
                    checkUserObjectProfileStatus()
                }
            }
        )


        model.userObjectProfileStatus.observe(
            viewLifecycleOwner,
            object : BaseViewModel.BaseStatusObserver(this) {
                // Left empty so a background status request does not drive the swipe refresh
                // indicator.
                override fun onProgress(response: BaseApi.ApiProgressResponse) {
                    // Progress is not shown for this request
                }

                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    if (response.data is UserObjectProfileStatusResponse) {
                        val data = (response.data as UserObjectProfileStatusResponse).reminder
                        // A missing reminder shows nothing. The step data is passed unchanged to
                        // the update sheet.
                        data?.let {
                            showUpdateReminderModal(
                                it,
                                (response.data as UserObjectProfileStatusResponse).step_data
                            )
                        }
                    }
                }
            }
        )

        // Each time the object changes, data reloads and both compose hosts are rebuilt. Because
        // setContent is called again, the label read from value is always current even though that
        // read is not tracked by Compose.
        model.mPrefs.currentUserObject.observe(viewLifecycleOwner) { obj ->
            refresh()

            binding.compose.setContent {
                val currentUserObject = model.mPrefs.currentUserObject.value
                val label =
                    currentUserObject?.formatTitle(requireContext())
                        ?: getString(R.string.dashboard_no_onject)

                // The host supplies the openSelector callback used by the top bar. The bar's edit
                // action opens the questionnaire.
                ObjectSelectionHost(
                    prefs = model.mPrefs,
                    data = currentUserObject,
                    onAdd = { AddObjectActivity.start(requireContext()) }
                ) { openSelector ->
                    AppTopNavigationWithObjectSelection(
                        title = stringResource(R.string.disag_start_title),
                        type = AppTopNavigationWithObjectSelectionType.LargeWithAction,
                        selectedObject = label,
                        onObjectClick = openSelector,
                        onEditClick = { navToQuestions() }
                    )
                }
            }

            binding.composeLabel.setContent {
                InfoIcon()
            }
        }

        // The bottom sheet is driven only by model state, so showing and closing it go through the
        // view model.
        model.state.observe(viewLifecycleOwner) { state ->
            updateModal(state)
        }
    }

    /**
     * Update opens the questionnaire at the given step. Remind later records a profile status
     * check with an ISO-8601 day duration built from remind_after, for example 7 becomes "P7D".
     */
    internal fun showUpdateReminderModal(reminder: UserObjectProfileReminder?, stepData: StepData?) {
        ModalBottomSheetUpdateInfo().apply {
            setOnUpdateClick {
                DisagActivity.start(requireContext(), stepData)
                dismiss()
            }
            setOnRemindLaterClick {
                // The explicit label is needed because inside apply the receiver is the bottom
                // sheet.
                this@DisagHomeFragment.model.mPrefs.logUserObjectProfileStatusCheck(
                    userObjectData = this@DisagHomeFragment.model.mPrefs.currentUserObject.value,
                    isoDuration = "P${reminder?.remind_after}D"
                )
                dismiss()
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    // Reload entire screen when current user object changes
    private fun refresh(byUser: Boolean = false) {
        val obj = model.mPrefs.currentUserObject.value
        if (obj != null) {
            // A true result means the base class has already shown a screen for the object's
            // status, so no breakdown is requested.
            var statusHandled = checkUserObjectStatus(obj, byUser)

            // The breakdown can only be loaded once the house type is known
            if (!statusHandled) {
                // The breakdown request depends on the house_type answer, so without it the intro
                // panel is shown instead.
                if (obj.getProfile("house_type") != null) {
                    model.getBreakdownData(obj.uoid)
                } else {
                    // show intro
                    showNoProfileData()
                }
            }
        } else {
            // Shown when no user object is selected at all.
            showNoObjectsWarning()
        }
    }

    // Opens the questionnaire
    private fun navToQuestions() {
        DisagActivity.start(requireActivity())
    }

    internal fun checkUserObjectProfileStatus() {
        val obj = model.mPrefs.currentUserObject.value
        if (obj != null) {
            // The request is sent only when the preferences allow it for this object. It is then
            // logged with a one-hour duration, "PT1H", right away, whatever the response turns out
            // to be.
            if (model.mPrefs.shouldCheckForUserObjectProfileStatus(obj)) {
                model.getUserObjectProfileStatus(userObjectId = obj.uoid)

                model.mPrefs.logUserObjectProfileStatusCheck(
                    userObjectData = model.mPrefs.currentUserObject.value,
                    isoDuration = "PT1H"
                )
            }
        }
    }

    fun initChart(breakdownData: BreakdownData) {
        binding.tvPeriod.setText(R.string.disag_time_interval)

        // Used by the marker for percentages. For values 300 and 700 the sum is 1000, so the first
        // slice shows 30.
        val sum = breakdownData.breakdown.sumOf { it.value }

        // Create entries from response
        val entries = ArrayList<PieEntry>()

        // Entries follow the sorted order. Each is labelled with its category, and its icon is
        // tinted with the element's palette colour. The data map carries colour, title and sum for
        // the marker.
        for (breakdownItem in breakdownData.breakdown) {
            entries.add(
                PieEntry(
                    breakdownItem.value.toFloat(),
                    breakdownItem.category,
                    breakdownItem.getIcon(
                        requireContext(),
                        getColor(breakdownItem)
                    )
                ).apply {
                    data = hashMapOf(
                        "color" to getColor(breakdownItem),
                        "title" to breakdownItem.title,
                        "sum" to sum
                    )
                }
            )
        }

        // Kept parallel to entries, so slice i is drawn in the colour of element i.
        val colorsUsed = breakdownData.breakdown.map { colors[it.colorIndex] }

        // The label would only appear in the legend, which is disabled below.
        val dataSet = PieDataSet(entries, "Irenginiai").apply {
            colors = colorsUsed
            setDrawIcons(true)
            setDrawValues(true)
            iconsOffset = MPPointF(
                Utils.convertDpToPixel(0f), Utils.convertDpToPixel(20f)
            )
            // Always returns "", so no slice values are drawn even though value drawing, text
            // colour and size are set.
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return ""
                }
            })
            valueTextColor = requireContext().getColor(R.color.colorWhite)
            valueTextSize = 14f
        }

        // Chart init
        val data = PieData(dataSet)
        binding.chart.apply {
            setDrawMarkers(true)
            legend.isEnabled = false
            description.isEnabled = false
            setDrawEntryLabels(false)
            setEntryLabelColor(requireContext().getColor(R.color.colorWhite))
            setUsePercentValues(true)
            // Adds 12dp around the pie so the marker and icons have room near the edge.
            setExtraOffsets(
                Utils.convertDpToPixel(12f),
                Utils.convertDpToPixel(12f),
                Utils.convertDpToPixel(12f),
                Utils.convertDpToPixel(12f)
            )
        }


        val marker =
            object : MarkerView(requireContext(), R.layout.component_piechart_marker) {

                // callbacks every time the MarkerView is redrawn, can be used to update the
                // content (user-interface)
                override fun refreshContent(
                    e: Entry,
                    highlight: Highlight?,
                ) {
                    if (e is PieEntry) {
                        (e.data as? HashMap<*, *>)?.let {
                            findViewById<TextView>(R.id.ivTitle).text =
                                it["title"] as String
                        }
                        // The value is divided by 1000 before the kWh format is applied, so 2500
                        // is shown as 2.5.
                        findViewById<TextView>(R.id.ivValue).text =
                            getString(
                                R.string.general_kWh_float_format,
                                e.value / 1000
                            )
                        // The percentage is taken against the summed element values. For example,
                        // 300 out of 1000 gives 30.
                        findViewById<TextView>(R.id.ivPercentValue).text =
                            getString(
                                R.string.general_percent_float_format,
                                e.value / sum * 100
                            )
                    }
                    // For a pie chart, the highlight x is the entry index, and the modulo keeps it
                    // inside the colour list. A null highlight falls back to the first colour.
                    val idx = (highlight?.x?.toInt() ?: 0) % colorsUsed.size

                    findViewById<ViewGroup>(R.id.wrap).backgroundTintList =
                        ColorStateList.valueOf(colorsUsed[idx])

                    // MarkerView measures and lays itself out in the base call, so the new texts
                    // must already be set.
                    super.refreshContent(e, highlight)
                }

                // Places the marker 60dp from the touch point, in the direction away from the
                // chart centre, then centres it on that spot by subtracting half its own size. A
                // touch straight right of centre has angle 0, which gives x = 60dp - width/2 and y
                // = -height/2.
                override fun getOffsetForDrawingAtPoint(
                    posX: Float,
                    posY: Float
                ): MPPointF {
                    val offset = MPPointF(0F, 0F)
                    // Uses integer division of the width. The vertical centre is computed inline
                    // in the same way.
                    val center = binding.chart.width / 2
                    val angle = atan2(
                        (posY - binding.chart.height / 2).toDouble(),
                        (posX - center).toDouble()
                    )

                    val offsetPx = Utils.convertDpToPixel(60f)
                    offset.x = cos(angle).toFloat() * offsetPx - width / 2
                    offset.y = sin(angle).toFloat() * offsetPx - height / 2

                    return offset
                }
            }

        binding.chart.apply {
            // The hole takes 70 percent of the radius, and slices narrower than 15 degrees are
            // drawn at 15 degrees.
            holeRadius = 70f
            minAngleForSlices = 15f
            this.marker = marker
            // Chart taps pass the category with fromList false, which re-renders the list
            // highlight. Tapping empty space clears selectedItem.
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    if (e is PieEntry) {
                        onItemSelected(e.label, null, false)
                    }
                }

                override fun onNothingSelected() {
                    onItemSelected(null, null, false)
                }
            })
            setData(data)
            setRotationEnabled(true)
            // Animates the slices over 1500 ms after the data is set.
            animateX(1500, Easing.EaseInOutCubic)
            invalidate()
        }
    }

    override fun setUpTransitionAnimations() {
        // No custom transition animations
    }

    override fun showProgress(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    /**
     * Only the data block is hidden. The no-data panel stays as it was.
     */
    override fun hideUserObjectContent() {
        binding.dataWrap.gone()
    }

    /**
     * Stores the selection first so any list rebuild uses it.
     */
    fun onItemSelected(label: String?, index: Int?, fromList: Boolean) {
        selectedItem = label

        if (fromList) {
            index?.let {
                // List indexes match entry indexes because chart and list use the same sorted
                // data. highlightValue also calls the chart listener, which re-renders the list
                // through the else branch.
                binding.chart.highlightValue(it.toFloat(), 0)
                // The model gets the element, its category advice and its position, and publishes
                // the state that updateModal renders.
                breakDown?.breakdown?.get(it)?.let { element ->
                    model.showInfoModal(
                        element, breakDown?.getAdviceByCategory(element.category), it
                    )
                }
            }
        } else {
            updateList(null)
        }
    }

    /**
     * The content is replaced on every state change. When there is no device, or no device data,
     * the composable draws nothing, which removes a sheet that was showing.
     */
    private fun updateModal(state: DevicesState?) {
        binding.composeModal.setContent {
            if (state == null || state.device == null || state.device.data == null) return@setContent

            val it = state.device
            val itemData = it.data!!
            val idx = it.index
            val faq = it.faq

            // Advice is looked up in the stored breakDown at render time, so it is null before any
            // successful load.
            val adviceData = breakDown?.getAdviceByCategory(itemData.category)

            DeviceInfoBottomSheet(
                itemData,
                idx,
                { this@DisagHomeFragment.model.resetShowModal() },
                {
                    // The FAQ action does nothing when the state has no FAQ data.
                    faq?.let { categorized ->
                        NotificationsActivity.start(
                            requireContext(),
                            categorized
                        )
                    }
                },
                adviceData
            )
        }
    }

    fun updateList(breakdownData: BreakdownData?) {
        // A non-null argument replaces the stored data. A null argument re-renders the stored
        // data, for example after a selection change.
        breakdownData?.let { breakDown = breakdownData }

        if (breakDown == null) {
            return
        }

        binding.composeList.setContent {
            AppElevation(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 40.dp), 4.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    breakDown?.let {
                        it.breakdown.forEachIndexed { index, breakdownElement ->
                            val value =
                                binding.root.context.getString(
                                    R.string.general_kWh_float_format,
                                    breakdownElement.value / 1000F
                                )
                            // The percentage here divides by the response's total_value, whereas
                            // the chart marker divides by the sum of element values. A value of
                            // 250 with total_value 1000 gives 25.
                            val percent =
                                binding.root.context.getString(
                                    R.string.general_percent_float_format_1,
                                    (breakdownElement.value.toFloat() / it.total_value * 100F)
                                )
                            DeviceListItem(
                                title = breakdownElement.title,
                                subtitle = stringResource(R.string.device_list_item_subtitle),
                                percentage = percent,
                                realValue = value,
                                iconPainter = rememberDrawablePainter(
                                    breakdownElement.getIcon(
                                        requireContext(),
                                        index
                                    )
                                ),
                                iconBackgroundColor = AppColor.List.getByIndex(breakdownElement),
                                isSelected = breakdownElement.category == selectedItem,
                                onClick = {
                                    onItemSelected(
                                        breakdownElement.category,
                                        index,
                                        true
                                    )
                                }
                            )
                            // Dividers go only between items, so none is drawn after the last.
                            if (index != it.breakdown.size - 1) {
                                Spacer(Modifier.height(4.dp))
                                AppDivider(
                                    padding = 12.dp
                                )
                                Spacer(Modifier.height(4.dp))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the intro with a start action that opens the questionnaire, and hides any earlier
     * breakdown content.
     */
    fun showNoProfileData() {
        // No data, intro.
        binding.noDataWrap.apply {
            setTexts(
                getString(R.string.disag_intro_title),
                getString(R.string.disag_intro_desc)
            )
            setIcon(R.drawable.ic_disag_intro)
            setAction(getString(R.string.action_start)) {
                navToQuestions()
            }
        }

        hideUserObjectContent()
    }
}
