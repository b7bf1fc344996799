/*
 * Maps each of the two chart datasets, REGULAR and PRICE, to how it is displayed: its checkbox
 * style, title, short legend title, unit, icons and color. Most attributes are lazy properties, so
 * each constant works its value out once, on first read. shortTitle is a function instead, because
 * the price label depends on the ChargePeriodEnum in use.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle.data

import androidx.compose.ui.graphics.Color
import lt.solvilor.app.R
import lt.solvilor.app.core.UiText
import lt.solvilor.app.design.components.AppCheckboxType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.Image

enum class ChargeDatasetEnum {
    REGULAR, PRICE;

    /**
     * Each when here has no else branch, so adding a constant stops compilation until every
     * property maps it.
     */
    val checkboxType: AppCheckboxType by lazy {
        when (this) {
            REGULAR -> AppCheckboxType.Lilac
            PRICE -> AppCheckboxType.DeepBlue
        }
    }

    val title: UiText by lazy {
        UiText.ResourceString(
            when (this) {
                REGULAR -> R.string.smart_charging_charge_regular
                PRICE -> R.string.usage_avg_price
            }
        )
    }

    /**
     * This is worked out again on every call rather than cached. For example, PRICE with DAY gives
     * usage_price_shorten, while PRICE with WEEK, MONTH or YEAR gives usage_avg_price_shorten.
     * REGULAR ignores periodType.
     */
    fun shortTitle(periodType: ChargePeriodEnum): UiText {
        return UiText.ResourceString(
            when (this) {
                REGULAR -> R.string.smart_charging_regular_legend_title
                PRICE -> when (periodType) {
                    ChargePeriodEnum.DAY -> R.string.usage_price_shorten
                    else -> R.string.usage_avg_price_shorten
                }
            }
        )
    }

    /**
     * The unit resource for each dataset is usage_kWh-style text: general_kWh for REGULAR and
     * general_ct_kwh for PRICE.
     */
    val unit: UiText by lazy {
        UiText.ResourceString(
            when (this) {
                REGULAR -> R.string.general_kWh
                PRICE -> R.string.general_ct_kwh
            }
        )
    }

    val cardIcon: Image by lazy {
        when (this) {
            REGULAR -> AppImage.imgChargeRegular
            PRICE -> AppImage.imgChargeRegular
        }
    }

    val icon: AppIcon by lazy {
        when (this) {
            REGULAR -> AppIcons.electricity
            PRICE -> AppIcons.price
        }
    }

    /**
     * This uses the same palette pairing as checkboxType: lilac for REGULAR and deep blue for
     * PRICE.
     */
    val color: Color by lazy {
        when (this) {
            REGULAR -> AppColor.Accent.lilac
            PRICE -> AppColor.Primary.deepBlue
        }
    }
}
