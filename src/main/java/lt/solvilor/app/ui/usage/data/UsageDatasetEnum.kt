/*
 * Describes each data series a usage chart can show: consumed, supplied, others and price. Each
 * constant maps itself through when blocks to its colour, fill fade, legend circle, titles, unit
 * and info text, all looked up from the Context passed in. Price wording switches between a single
 * and an average price depending on the period given. Whether a series is shown is stored in Prefs
 * under a key built from the constant's name, with a per-series default.
 */
package lt.solvilor.app.ui.usage.data

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.ui.prices.data.PricePeriodEnum

enum class UsageDatasetEnum {
    CONSUMED,
    OTHERS,
    SUPPLIED,
    PRICE;

    fun getColor(ctx: Context): Int {
        val color = when (this) {
            CONSUMED -> R.color.colorChart1
            SUPPLIED -> R.color.colorChart2
            PRICE -> R.color.colorChart7
            OTHERS -> R.color.lilac
        }
        return ctx.getColor(color)
    }

    fun getFill(ctx: Context): Drawable? {
        val resId = when (this) {
            // Consumed and price share one fade, supplied and others share the other.
            CONSUMED, PRICE -> R.drawable.fade_consumed
            SUPPLIED, OTHERS -> R.drawable.fade_supplied
        }
        return AppCompatResources.getDrawable(ctx, resId)
    }

    fun getLegendCircle(ctx: Context): Drawable? {
        val resId = when (this) {
            SUPPLIED -> R.drawable.ic_supplied_estimate_circle
            else -> R.drawable.ic_consumed_estimate_circle
        }
        return AppCompatResources.getDrawable(ctx, resId)
    }

    /**
     * Returns the same full supplied circle whatever the constant is.
     */
    fun getLegendCircleForHomeSolarPowerPlantSystem(ctx: Context): Drawable? {
        return AppCompatResources.getDrawable(ctx, R.drawable.ic_supplied_estimate_circle_full)
    }

    fun getTitle(ctx: Context, period: UsagePeriodEnum? = UsagePeriodEnum.DAY): String {
        val resId = when (this) {
            CONSUMED -> R.string.usage_consumed
            SUPPLIED -> R.string.usage_supplied
            // Only DAY gives the plain price title; any other period, including null, falls to the
            // average price title.
            PRICE -> when (period) {
                UsagePeriodEnum.DAY -> R.string.usage_price
                else -> R.string.usage_avg_price
            }
            OTHERS -> R.string.usage_others
        }
        return ctx.getString(resId)
    }

    fun getShortTitle(ctx: Context, period: UsagePeriodEnum? = UsagePeriodEnum.DAY): String {
        val resId = when (this) {
            CONSUMED -> R.string.usage_consumed_shorten
            SUPPLIED -> R.string.usage_supplied_shorten
            PRICE -> when (period) {
                UsagePeriodEnum.DAY -> R.string.usage_price_shorten
                else -> R.string.usage_avg_price_shorten
            }
            OTHERS -> R.string.usage_others_shorted
        }
        return ctx.getString(resId)
    }

    fun getShortTitle(ctx: Context, period: PricePeriodEnum? = PricePeriodEnum.TODAY): String {
        val resId = when (this) {
            CONSUMED -> R.string.usage_consumed_shorten
            SUPPLIED -> R.string.usage_supplied_shorten
            // A null period counts as average, so the plain price title needs a non-null period
            // whose isAvg() is false.
            PRICE -> if (period != null && !period.isAvg()) {
                R.string.usage_price_shorten
            } else {
                R.string.usage_avg_price_shorten
            }
            OTHERS -> R.string.usage_others_shorted
        }
        return ctx.getString(resId)
    }

    /**
     * A call with only ctx picks this overload because it needs no default arguments, so it is not
     * ambiguous between the two defaulted overloads and always uses the DAY wording.
     */
    fun getShortTitle(ctx: Context): String {
        return this.getShortTitle(ctx, UsagePeriodEnum.DAY);
    }

    fun getUnit(ctx: Context): String {
        val resId = when (this) {
            PRICE -> R.string.general_ct_kwh
            else -> R.string.general_kWh
        }
        return ctx.getString(resId)
    }

    fun getInfo(ctx: Context, period: UsagePeriodEnum? = UsagePeriodEnum.DAY, variable: Any? = null): String {
        val resId = when (this) {
            CONSUMED -> R.string.usage_consumed_description
            SUPPLIED -> R.string.usage_supplied_description
            PRICE -> when (period) {
                UsagePeriodEnum.DAY -> R.string.usage_price_description
                else -> R.string.usage_avg_price_description
            }
            OTHERS -> R.string.usage_others_description
        }
        // variable is handed to the string resource as its single format argument.
        return ctx.getString(resId, variable)
    }

    fun isChecked(prefs: Prefs): Boolean {
        // The key is the constant name plus a suffix, e.g. PRICE reads "PRICE_checked"; when
        // nothing is stored, the default below is returned, so price and others start unchecked.
        return prefs.getBooleanPref("${name}_checked", isCheckedByDefault())
    }

    fun isCheckedByDefault(): Boolean {
        return when (this) {
            PRICE, OTHERS -> false
            else -> true
        }
    }

    fun setIsChecked(checked: Boolean, prefs: Prefs) {
        prefs.putPref("${name}_checked", checked)
    }

    /**
     * Fixed strings rather than name, so event names stay the same if a constant is renamed,
     * unlike the pref keys.
     */
    fun analyticsName(): String {
        return when (this) {
            CONSUMED -> "consumption"
            SUPPLIED -> "supplied"
            PRICE -> "electricity"
            OTHERS -> "others"
        }
    }
}
