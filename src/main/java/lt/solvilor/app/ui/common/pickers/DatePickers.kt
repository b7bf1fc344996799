/*
 * Wraps the app's month, year, day and week picker dialogs behind four companion functions, and
 * each hands the chosen value to an optional callback. Month and year use an AlertDialog that
 * holds a custom picker view, with only a cancel button, and it closes itself once a value is
 * picked. Day and week build a MaterialDatePicker that is limited by the same optional start/end
 * bounds and shown through the given FragmentManager. Week selection is still a single-day pick,
 * which is widened to a first/last week-day pair when confirmed.
 */
package lt.solvilor.app.ui.common.pickers

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDateTime
import java.time.Year
import java.time.YearMonth
import java.util.Calendar
import lt.solvilor.app.R
import lt.solvilor.app.widget.MonthPicker
import lt.solvilor.app.widget.YearPicker
import lt.fenrenor.extension.firstWeekDay
import lt.fenrenor.extension.lastWeekDay
import lt.fenrenor.extension.localDateTime
import lt.fenrenor.extension.toEpoch

class DatePickers {
    companion object {
        fun showMonthPicker(
            context: Context,
            start: YearMonth? = null,
            end: YearMonth? = null,
            selection: YearMonth? = null,
            titleText: Int? = null,
            callback: ((YearMonth) -> Unit)? = null
        ) {
            // The dialog is created before the view is attached so that the picker's lambda below
            // can capture it and dismiss it after a pick.
            val dialog = AlertDialog.Builder(context)
                .setNegativeButton(R.string.action_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()
            titleText?.let { dialog.setTitle(it) }
            // The callback runs before dismiss, so the caller gets the value even though the
            // dialog then closes; a null callback still closes the dialog.
            dialog.setView(MonthPicker(context, start, end, selection) {
                callback?.invoke(it)
                dialog.dismiss()
            })
            dialog.show()
        }

        fun showYearPicker(
            context: Context,
            start: Year? = null,
            end: Year? = null,
            selection: Year? = null,
            titleText: Int? = null,
            callback: ((Year) -> Unit)? = null
        ) {
            val dialog = AlertDialog.Builder(context)
                .setNegativeButton(R.string.action_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()
            titleText?.let { dialog.setTitle(it) }
            dialog.setView(YearPicker(context, start, end, selection) {
                callback?.invoke(it)
                dialog.dismiss()
            })
            dialog.show()
        }

        fun showDayPicker(
            manager: FragmentManager,
            start: LocalDateTime? = null,
            end: LocalDateTime? = null,
            selection: LocalDateTime? = null,
            @StringRes positiveButtonText: Int? = null,
            @StringRes titleText: Int? = null,
            callback: ((LocalDateTime) -> Unit)? = null
        ) {
            // The bounds are applied twice: setStart/setEnd only limit which months can be
            // scrolled to, while the validators disable individual days before start or after end
            // within those months.
            val builder = MaterialDatePicker.Builder.datePicker()

            val constraintsBuilder = CalendarConstraints.Builder()
                .setFirstDayOfWeek(Calendar.MONDAY)

            // When both bounds are null this list stays empty and allOf is given no validators, so
            // no day is disabled.
            val validators = arrayListOf<CalendarConstraints.DateValidator>()

            start?.let { day ->
                constraintsBuilder.setStart(day.toEpoch())
                validators.add(DateValidatorPointForward.from(day.toEpoch()))
            }
            end?.let { day ->
                constraintsBuilder.setEnd(day.toEpoch())
                validators.add(DateValidatorPointBackward.before(day.toEpoch()))
            }

            val constraints = constraintsBuilder.setValidator(CompositeDateValidator.allOf(validators))
                .build()

            builder.setCalendarConstraints(constraints)

            // The preselected day goes through the same toEpoch conversion as the bounds, and the
            // confirmed timestamp is converted back with localDateTime.
            selection?.let { day ->
                builder.setSelection(day.toEpoch())
            }

            builder.setPositiveButtonText(positiveButtonText ?: R.string.action_select)
            builder.setNegativeButtonText(R.string.action_cancel)
            builder.setTitleText(titleText ?: R.string.usage_interval_selection)

            val picker = builder.build()

            // The listener receives the picked day as a timestamp, and it fires only on the
            // positive button; cancelling or dismissing never calls the callback.
            picker.addOnPositiveButtonClickListener { timestamp ->
                callback?.invoke(timestamp.localDateTime)
            }
            // The picker's own toString is used as the fragment tag.
            picker.show(manager, picker.toString())
        }

        /**
         * Takes the same bounds as showDayPicker, but the selection and result are day pairs that
         * describe a week.
         */
        fun showWeekPicker(
            manager: FragmentManager,
            start: LocalDateTime? = null,
            end: LocalDateTime? = null,
            selection: Pair<LocalDateTime?, LocalDateTime?>? = null,
            @StringRes positiveButtonText: Int? = null,
            @StringRes titleText: Int? = null,
            callback: ((Pair<LocalDateTime, LocalDateTime>) -> Unit)? = null
        ) {
            val builder = MaterialDatePicker.Builder.datePicker()

            val constraintsBuilder = CalendarConstraints.Builder()
                .setFirstDayOfWeek(Calendar.MONDAY)

            val validators = arrayListOf<CalendarConstraints.DateValidator>()

            start?.let { day ->
                constraintsBuilder.setStart(day.toEpoch())
                validators.add(DateValidatorPointForward.from(day.toEpoch()))
            }
            end?.let { day ->
                constraintsBuilder.setEnd(day.toEpoch())
                validators.add(DateValidatorPointBackward.before(day.toEpoch()))
            }

            val constraints = constraintsBuilder.setValidator(CompositeDateValidator.allOf(validators))
                .build()

            builder.setCalendarConstraints(constraints)

            // Only the first day of the pair preselects a day, and the second is ignored; if the
            // first is null, null is passed as the selection.
            selection?.let { day ->
                builder.setSelection(day.first?.toEpoch())
            }

            builder.setPositiveButtonText(positiveButtonText ?: R.string.action_select)
            builder.setNegativeButtonText(R.string.action_cancel)
            builder.setTitleText(titleText ?: R.string.usage_interval_selection)

            val picker = builder.build()

            // Whichever day of the week is tapped, the result becomes the firstWeekDay/lastWeekDay
            // pair computed from it, so the caller never receives the tapped day itself.
            picker.addOnPositiveButtonClickListener {
                callback?.invoke(
                    Pair(
                        it.localDateTime.firstWeekDay(),
                        it.localDateTime.lastWeekDay()
                    )
                )
            }
            picker.show(manager, picker.toString())
        }
    }
}
