/*
 * Groups two trend views under a Compose-drawn header and feeds them one usage response. setData
 * decides whether the whole group is visible, passes the data and period to both trend views, and,
 * when an interval start is known, rebuilds the header with a fixed title and a subtitle localized
 * from the period id. checkVisibility is forwarded to both views.
 */
package lt.solvilor.app.ui.usage.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.ObjectUsagesResponse
import lt.solvilor.app.databinding.ViewTrendsCardsBinding
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.isCurrentPeriod
import lt.fenrenor.extension.localize
import lt.fenrenor.extension.setIsVisible

class TrendsCards(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become direct children of this
     * layout.
     */
    internal val binding = ViewTrendsCardsBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Turns off clipping here and on the parent so child content can draw past these bounds;
        // the parent is set by attach time.
        clipChildren = false
        (this.parent as? ViewGroup)?.clipChildren = false
    }

    fun setData(data: ObjectUsagesResponse?, period: UsagePeriodEnum, interval: PeriodInterval?) {
        // Shown only if the trends have a period or a similar entry, so a null response or null
        // trends hides the group.
        setIsVisible(data?.trends?.period != null || data?.trends?.similar != null)
        binding.usageTrends.setData(data, period)
        binding.similarTrends.setData(data, period)

        // With a null interval or null start the header is not set again and keeps its previous
        // content.
        interval?.from?.let { from ->
            val subtitle = if (from.isCurrentPeriod(period))
                "usage_trends_${period.id}_subtitle".localize(context)
            else
                "usage_trends_${period.id}_subtitle".localize(context)
            binding.composeTitle.setContent {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.usage_trends_period_compare),
                        color = AppColor.Text.primary,
                        style = AppFont.headingMedium
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        color = AppColor.Text.secondary,
                        style = AppFont.bodyMedium
                    )
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }

    /**
     * Both trend views re-check their own visibility.
     */
    fun checkVisibility() {
        binding.usageTrends.checkVisibility()
        binding.similarTrends.checkVisibility()
    }
}
