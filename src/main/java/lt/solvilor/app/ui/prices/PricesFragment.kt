/*
 * Runs the prices screen, with a realtime page and a history page in a ViewPager2 that the user
 * cannot swipe. Which page shows is driven by the selectedTab LiveData of a view model shared with
 * the host activity. The period toggles, interval arrows, filter, refresh and calendar controls
 * all live in this fragment, but each forwards its action to the PricesChartFragment found for the
 * current page by getCurrentView. After every page change, updateView swaps which controls are
 * visible. Each time the screen resumes it may ask whether the user has a dynamic market plan.
 */
package lt.solvilor.app.ui.prices

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.databinding.FragmentPricesBinding
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppTabs
import lt.solvilor.app.design.components.AppTopNavigationWithObjectSelection
import lt.solvilor.app.design.components.AppTopNavigationWithObjectSelectionType
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.ui.notificationsettings.NotificationSettingsActivity
import lt.solvilor.app.ui.notificationsettings.NotificationSettingsNavigatePath
import lt.solvilor.app.ui.prices.adapters.PriceChartPagerAdapter
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible
import kotlin.time.Duration

class PricesFragment : BaseFragment<FragmentPricesBinding>() {

    companion object {
        val TAG = "PricesFragment"
        /**
         * Read once at the end of onViewCreated and then set back to null. Because it sits in the
         * companion object, a value set here outlives any single fragment instance.
         */
        var deeplink: String? = null
    }

    /**
     * Scoped to the host activity, so every fragment of that activity shares the same selectedTab
     * and state.
     */
    val model: PricesActivityViewModel by activityViewModels()

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPricesBinding = FragmentPricesBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With swiping off, the page changes only through setCurrentItem, either from the
        // selectedTab observer or from the deeplink branch below.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = PriceChartPagerAdapter(this@PricesFragment)
        // Every emission moves the pager and rebuilds the whole Compose header, so AppTabs gets
        // the new selectedTabIndex. A tab tap only calls model.onTabSelected. The pager moves only
        // when selectedTab emits again.
        model.selectedTab.observe(this.viewLifecycleOwner) {
            binding.pager.currentItem = it
            binding.composeTabLayout.setContent {
                Column(
                    modifier = Modifier
                ) {
                    AppTopNavigationWithObjectSelection(
                        title = stringResource(R.string.prices_title),
                        type = AppTopNavigationWithObjectSelectionType.LargeTwoLines
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth().height(60.dp).padding(horizontal = 20.dp)
                    ) {
                        // Inside onTabSelected, it is the tapped index from AppTabs, not the outer
                        // observed value it shadows.
                        AppTabs(
                            tabLabels = listOf(
                                getString(R.string.prices_realtime),
                                getString(R.string.prices_history)
                            ),
                            selectedTabIndex = it,
                            onTabSelected = { model.onTabSelected(it) },
                        )
                    }
                }
            }
        }

        // Each new PricesState rebuilds the bell and settings buttons, so the red dot follows
        // showRedDotIndicator.
        model.state.observe(viewLifecycleOwner) {
            updateFilterButton(it)
        }

        // updateView runs 100 ms after each page selection, on the fragment's lifecycleScope. The
        // page fragment it looks up, and its currentPeriod, are the ones present at that moment.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                lifecycleScope.launch {
                    delay(100)
                    updateView()
                }
            }
        })

        // The listener fires both when a button is checked and when one is unchecked. Only the
        // check event acts, so switching buttons calls selectPeriod once. The raw button id goes
        // straight to the current page.
        binding.toggleHistoryPeriodButtonGroup.addOnButtonCheckedListener { _, checkedId, isCh ->
            if (isCh) {
                binding.toggleHistoryPeriodButtonGroup.updateButtonBorders(checkedId)
                getCurrentView()?.selectPeriod(checkedId)
            }
        }

        binding.toggleRealtimePeriodButtonGroup.addOnButtonCheckedListener { _, checkedId, isCh ->
            if (isCh) {
                binding.toggleRealtimePeriodButtonGroup.updateButtonBorders(checkedId)
                getCurrentView()?.selectPeriod(checkedId)
            }
        }

        // A second settings button that does the same thing as the one in updateFilterButton. It
        // opens the filters of whichever page is current.
        binding.btnShowFilterCompose.setContent {
            AppIconButton(
                icon = AppIcons.settings,
                contentDescription = "",
                type = AppIconButtonType.Toned,
                size = AppIconButtonSize.Small,
                onClick = { getCurrentView()?.openFilters() }
            )
        }

        // Each interval action reaches the page fragment through a null-safe call. If no page
        // fragment is found, the tap does nothing.
        binding.btnPeriodInterval.onDateChange = { getCurrentView()?.openCalendar() }
        binding.btnPeriodInterval.onNext = { getCurrentView()?.onNextInterval() }
        binding.btnPeriodInterval.onPrev = { getCurrentView()?.onPrevInterval() }
        // The spinner is turned off right away, not when refreshData completes.
        binding.swipeRefresh.setOnRefreshListener {
            getCurrentView()?.refreshData()
            binding.swipeRefresh.isRefreshing = false
        }

        // Any deeplink containing "history" opens page 1, and everything else opens page 0; the
        // tab is selected too, or the selectedTab observer would turn the pager back. The link is
        // handed to PricesChartFragment and then cleared, so a recreated view does not apply it
        // again.
        if (deeplink?.contains("history") == true) {
            // Passing false makes the pager jump to the page without the scroll animation.
            binding.pager.setCurrentItem(1, false)
            model.onTabSelected(1)
        } else {
            binding.pager.setCurrentItem(0, false)
            model.onTabSelected(0)
        }
        PricesChartFragment.deeplink = deeplink
        deeplink = null
    }

    /**
     * The whole Row is recomposed from scratch on every state emission. The bell button opens
     * NotificationSettingsActivity with the enum name NotificationsSettings as its "startRoute"
     * extra.
     */
    private fun updateFilterButton(state: PricesState) {
        binding.compose.setContent {
            Row {
                AppIconButton(
                    icon = AppIcons.bell,
                    contentDescription = "",
                    type = AppIconButtonType.Toned,
                    size = AppIconButtonSize.Small,
                    onClick = {
                        val intent = Intent(context, NotificationSettingsActivity::class.java)
                        intent.putExtra(
                            "startRoute",
                            NotificationSettingsNavigatePath.NotificationsSettings.name
                        )
                        startActivity(intent)
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                AppIconButton(
                    icon = AppIcons.settings,
                    contentDescription = "",
                    type = AppIconButtonType.Toned,
                    size = AppIconButtonSize.Small,
                    showRedDotIndicator = state.showRedDotIndicator,
                    onClick = { getCurrentView()?.openFilters() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the prompt can also appear after returning from
        // NotificationSettingsActivity, if the checks inside still pass.
        askAboutDynamicPlan()
    }

    /**
     * The prompt is shown only when all three hold: a current user object exists, shouldCheck
     * allows the key made from its uoid, and the "has_dynamic_market_plan" profile flag is still
     * null. The first listener saves false and the second saves true. The check is logged as soon
     * as the dialog is shown, whatever the answer, so dismissing the dialog still starts the wait.
     */
    private fun askAboutDynamicPlan() {
        val userObject = model.mPrefs.currentUserObject.value
        if (userObject != null) {
            val prefKey = "asked_about_dynamic_plan_v2_${userObject.uoid}"
            if (
                model.mPrefs.shouldCheck(prefKey) &&
                userObject.getProfileAsBool("has_dynamic_market_plan") == null
            ) {
                Utilities.showAlertDialog(requireContext(),
                    getString(R.string.prices_dynamic_prices_ask),
                    getString(R.string.prices_dynamic_prices_ask_desc),
                    getString(R.string.prices_dynamic_prices_negative),
                    getString(R.string.prices_dynamic_prices_positive),
                    { _, _ -> model.saveUserObjectProfile(
                        userObject, "has_dynamic_market_plan",
                        false
                    ) },
                    { _, _ -> model.saveUserObjectProfile(
                        userObject, "has_dynamic_market_plan",
                        true
                    ) }
                )
                // Ask again for this user object at most once per 15 days
                model.mPrefs.logCheck(prefKey, Duration.parseIsoString("P15D"))
            }

        }
    }

    /**
     * Besides a missing fragment, a caught IndexOutOfBoundsException also yields null. Every
     * caller uses ?. on the result, so a null result simply skips the action.
     */
    private fun getCurrentView(): PricesChartFragment? {
        return try {
            // The adapter tags each page's fragment "f" + its position (a history link adds page 1
            // first). Returns null only when that page has not been added yet.
            childFragmentManager.findFragmentByTag("f${binding.pager.currentItem}") as? PricesChartFragment
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
    }

    fun updateView() {
        // Captures the current binding in a local, so the delayed coroutine at the end works on
        // this binding.
        val binding = binding
        // Page 0 shows the realtime toggles and the compact button row. Page 1 shows the history
        // toggles and fullFiltersWrap. Any other index leaves all visibility unchanged.
        if (binding.pager.currentItem == 0) {
            binding.toggleHistoryPeriodButtonGroup.gone()
            binding.toggleRealtimePeriodButtonGroup.visible()

            // Checking the button whose id comes from currentPeriod.btnId() can fire the listener
            // above, which passes the same id back to selectPeriod. For example, a period whose
            // btnId is X checks X, and the page then receives selectPeriod(X).
            getCurrentView()?.let { view ->
                view.currentPeriod?.let { cp ->
                    binding.toggleRealtimePeriodButtonGroup.check(cp.btnId())
                }
            }
            binding.fullFiltersWrap.gone()
            binding.compose.visible()
        } else if (binding.pager.currentItem == 1) {
            binding.toggleHistoryPeriodButtonGroup.visible()
            binding.toggleRealtimePeriodButtonGroup.gone()

            getCurrentView()?.let { view ->
                view.currentPeriod?.let { cp ->
                    binding.toggleHistoryPeriodButtonGroup.check(cp.btnId())
                }
            }
            binding.fullFiltersWrap.visible()
            binding.compose.gone()
        }

        // After 100 ms the toolbar's minimum height is set to the laid-out height of filtersWrap,
        // so collapsing stops at the filter bar's height as it is after the visibility changes
        // above.
        lifecycleScope.launch {
            delay(100)
            binding.collapsingToolbarLayout.minimumHeight = binding.filtersWrap.height
        }
    }
}
