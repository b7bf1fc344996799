/*
 * Fills a two-page ViewPager2 with new PricesChartFragment instances. Each instance is told which
 * price period to chart through a "periodType" entry in its arguments bundle.
 */
package lt.solvilor.app.ui.prices.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import lt.solvilor.app.ui.prices.PricesChartFragment
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum

class PriceChartPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = PricesChartFragment()
        val bundle = Bundle()
        // Position 0 gets REALTIME and position 1 gets HISTORY. Because getItemCount returns 2, no
        // other position is requested, so the bundle is never left empty.
        when (position) {
            0 -> bundle.putSerializable("periodType", PricePeriodTypeEnum.REALTIME)
            1 -> bundle.putSerializable("periodType", PricePeriodTypeEnum.HISTORY)
        }

        fragment.arguments = bundle
        return fragment
    }
}
