/*
 * Shows two text fields, From and To, for picking a date range. Tapping either one opens a list
 * dialog of dates, and the chosen timestamp is stored and shown as year or year-month depending on
 * the `RangeType`. The From list is bounded by the current To pick (or the range end), and the To
 * list by the current From pick (or the range start). `Builder` supplies the bounds, an initial
 * selection, the button labels and the callback. `show` puts this view in a dialog whose positive
 * button passes the `(from, to)` pair to the callback.
 */
package lt.solvilor.app.ui.usage.ui

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import java.util.Date
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ViewRangePickerBinding
import lt.fenrenor.extension.formatDate
import lt.fenrenor.helpers.DateHelper

class DateRangePicker @JvmOverloads constructor(val options: Builder, context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    internal val viewBinder: ViewRangePickerBinding =
        ViewRangePickerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Null means nothing is picked yet. `formatDt` shows it as "---", and the callback may receive
     * it as null.
     */
    private var dtFrom: Long? = null
    private var dtTo: Long? = null

    init {
        // Goes through the setters, not the fields, so the text boxes show the initial selection.
        // With no selection, both ends start as null.
        setDtFrom(options.selection?.first)
        setDtTo(options.selection?.second)

        viewBinder.etFrom.setOnClickListener {
            AlertDialog.Builder(context).apply {
                setCancelable(true)

                // Rebuilt on each tap, so the list reflects whatever the other end currently
                // holds.
                val dates = getFromDates()
                setItems(dates.map { it.second }.toTypedArray()) { d, which ->
                    d.dismiss()

                    // `which` indexes the same array whose labels were shown, so label and
                    // timestamp stay paired.
                    val dt = dates[which]
                    setDtFrom(dt.first)
                }
            }.create().show()
        }
        viewBinder.etTo.setOnClickListener {
            AlertDialog.Builder(context).apply {
                setCancelable(true)

                val dates = getToDates()
                setItems(dates.map { it.second }.toTypedArray()) { d, which ->
                    d.dismiss()

                    val dt = dates[which]
                    setDtTo(dt.first)
                }
            }.create().show()
        }
    }

    /**
     * Stores the value and updates the shown text together, so the field and the display cannot
     * drift apart.
     */
    private fun setDtFrom(value: Long?) {
        dtFrom = value
        viewBinder.etFrom.setText(formatDt(value))
    }

    private fun setDtTo(value: Long?) {
        dtTo = value
        viewBinder.etTo.setText(formatDt(value))
    }

    private fun formatDt(timestamp: Long?): String {
        return timestamp?.let {
            when (options.type) {
                // Year mode formats as "yyyy" and month mode as "yyyy-MM". The range type picks
                // both this format and the date list in `getDates`.
                RangeType.YEAR -> formatDate(Date(it), "yyyy")
                RangeType.MONTH -> formatDate(Date(it), "yyyy-MM")
            }
        } ?: "---"
    }

    /**
     * Upper bound is the chosen To date, falling back to `options.end` when To is unset.
     */
    private fun getFromDates() = getDates(options.start, dtTo ?: options.end)

    /**
     * Lower bound is the chosen From date, falling back to `options.start` when From is unset.
     */
    private fun getToDates() = getDates(dtFrom ?: options.start, options.end)

    /**
     * Asks the helper for year or month steps between the bounds, either of which may be null.
     * Each pair is a timestamp and its label, and the whole array is reversed before display.
     */
    private fun getDates(start: Long?, end: Long?): Array<Pair<Long, String>> {
        return when (options.type) {
            RangeType.YEAR -> DateHelper.getYearlyDates(start, end)
            RangeType.MONTH -> DateHelper.getMonthlyDates(start, end)
        }
            .reversedArray()
    }

    /**
     * Uses this view itself as the dialog content.
     */
    fun show() {
        AlertDialog.Builder(context).apply {
            setView(this@DateRangePicker)
            // The callback receives the current picks, and either end may be null.
            setPositiveButton(context.getString(options.okTextId)) { dialogInterface, i ->
                options.positiveButtonClickListener?.invoke(dtFrom to dtTo)
            }
            // The handler is empty, so this button only closes the dialog.
            setNegativeButton(options.cancelTextId) { dialogInterface, i -> }
        }.show()
    }

    /**
     * Each setter returns the builder so calls can be chained. Defaults are month mode, no bounds,
     * no selection and no callback.
     */
    class Builder {
        var type: RangeType = RangeType.MONTH
        var start: Long? = null
        var end: Long? = null
        var okTextId: Int = R.string.general_ok
        var cancelTextId: Int = R.string.general_cancel
        var selection: Pair<Long, Long>? = null
        var positiveButtonClickListener: ((Pair<Long?, Long?>) -> Unit)? = null

        fun setType(type: RangeType) = apply {
            this.type = type
        }

        /**
         * Unlike `setStart`/`setEnd`, this accepts nulls, so it can clear a bound.
         */
        fun setRange(start: Long?, end: Long?) = apply {
            this.start = start
            this.end = end
        }

        fun setStart(start: Long) = apply {
            this.start = start
        }

        fun setEnd(end: Long) = apply {
            this.end = end
        }

        fun setSelection(selection: Pair<Long, Long>) = apply {
            this.selection = selection
        }

        fun setPositiveButtonClickListener(callable: (Pair<Long?, Long?>) -> Unit) = apply {
            positiveButtonClickListener = callable
        }

        /**
         * The picker reads every option once, at construction. Changing the builder afterwards
         * does not affect a picker that is already built.
         */
        fun build(context: Context): DateRangePicker {
            return DateRangePicker(this, context = context)
        }
    }

    enum class RangeType {
        YEAR,
        MONTH
    }
}
