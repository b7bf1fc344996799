/*
 * Lets the user pick a month one year at a time within a range of months. The init fills dates
 * from start to end, defaulting to two years back through the current month. It then creates
 * twelve buttons and assigns currentYear, whose setter refreshes the year label, each button's
 * state and the year arrows. A month click passes currentYear and that button's month to the
 * callback.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.time.Month
import java.time.Year
import java.time.YearMonth
import lt.solvilor.app.databinding.ComponentMonthPickerBinding
import lt.solvilor.app.databinding.ViewMonthButtonBinding
import lt.fenrenor.extension.localize

class MonthPicker @JvmOverloads constructor(
    context: Context,
    val start: YearMonth? = null,
    val end: YearMonth? = null,
    val selection: YearMonth? = null,
    callback: ((date: YearMonth) -> Unit)? = null
) : LinearLayout(context) {
    private var binding: ComponentMonthPickerBinding =
        ComponentMonthPickerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Maps year to month to YearMonth for in-range months only, so a year key exists only when at
     * least one of its months is in range.
     */
    val dates = mutableMapOf<Year, MutableMap<Month, YearMonth>>()
    val monthButtons = mutableMapOf<Month, ViewMonthButtonBinding>()
    var currentYear: Year = Year.now()  // do not use directly, use property "set" only!
        set(value) {
            field = value
            binding.tvYear.text = value.value.toString()
            // With a range of November 2023 to January 2024, year 2024 enables only January, and
            // disabled months deliver no clicks.
            monthButtons.forEach { (month, monthButtonBinding) ->
                monthButtonBinding.root.isEnabled = (dates[value])?.get(month) != null
                monthButtonBinding.root.isActivated = (YearMonth.now() == (dates[value])?.get(month))
                monthButtonBinding.root.isSelected = (selection == (dates[value])?.get(month))
            }
            // The arrows are enabled only when the adjacent year has an entry, so navigation stops
            // at the range edges.
            binding.btnNext.isEnabled = dates.containsKey(field.plusYears(1))
            binding.btnPrev.isEnabled = dates.containsKey(field.minusYears(1))
        }

    init {
        val startDate = start ?: YearMonth.now().minusYears(2)
        val endDate = end ?: YearMonth.now()
        var month = startDate
        // Zero-padded keys compare as strings in date order, for example "2023-11" < "2024-01".
        val endMonthKey = String.format("%04d-%02d", endDate.year, endDate.monthValue)
        // The start month is always added, even if it lies after the end. monthKey is taken before
        // stepping, so the end month is included: November to the next January gives three
        // entries.
        do {
            val year = Year.of(month.year)
            if (!dates.containsKey(year)) dates[year] = mutableMapOf()
            dates[year]!![Month.of(month.monthValue)] = YearMonth.of(month.year, month.monthValue)
            val monthKey = String.format("%04d-%02d", month.year, month.monthValue)
            month = month.plusMonths(1)
        } while (monthKey < endMonthKey)

        binding.apply {
            1.rangeTo(12).forEach { i ->
                val monthBtn = ViewMonthButtonBinding.inflate(
                    LayoutInflater.from(context),
                    binding.monthGrid,
                    true
                )
                monthButtons[Month.of(i)] = monthBtn
                monthBtn.root.text = "general_month_shorten_$i".localize(context)
                monthBtn.root.setOnClickListener {
                    callback?.invoke(YearMonth.of(currentYear.value, i))
                }
            }

            btnPrev.setOnClickListener {
                currentYear = currentYear.minusYears(1)
            }
            btnNext.setOnClickListener {
                currentYear = currentYear.plusYears(1)
            }
            // This must come after the buttons and dates exist, since the setter reads both, and
            // this first assignment sets every button's state.
            currentYear = Year.of(selection?.year ?: Year.now().value)
        }
    }
}
