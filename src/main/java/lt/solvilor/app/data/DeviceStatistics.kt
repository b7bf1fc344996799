/*
 * Holds a serializable, parcelable series of timestamped statistic values together with the
 * interval they cover, and turns each entry's timestamp into display labels. Timestamps are parsed
 * by InstantUtils, shifted to the system time zone, reformatted as "yyyy-MM-dd HH:mm" and re-read
 * by DateHelper.strToDateTime; each result is computed lazily on first access and then cached per
 * instance. Most label helpers instead cut fixed character positions out of the raw date string,
 * so that string's layout must match those positions. The spannable formatters draw minutes as
 * small superscript text after the hour.
 */
package lt.solvilor.app.data

import android.content.Context
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import lt.solvilor.app.Utillies.InstantUtils
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.helpers.DateHelper

@Serializable
@Parcelize
data class DeviceStatistics(
    val data: List<StatisticsData>? = null,
    val period_interval: PeriodInterval? = null
) : Parcelable {
    /**
     * Bounds of the reported period; either bound may be absent.
     */
    @Serializable
    @Parcelize
    data class PeriodInterval(
        val from: String? = null,
        val to: String? = null
    ) : Parcelable {


        /**
         * Null when from is null; otherwise parsed, zone-shifted and reparsed once, so a malformed
         * string throws only on first read, not at construction.
         */
        val dateFrom by lazy {
            from?.let {
                DateHelper.strToDateTime(
                    InstantUtils.parse(it)
                        .atZone(ZoneId.systemDefault())
                        .format(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())
                        )
                )
            }
        }
        /**
         * Same conversion as dateFrom, applied to the to bound.
         */
        val dateTo by lazy {
            to?.let {
                DateHelper.strToDateTime(
                    InstantUtils.parse(it)
                        .atZone(ZoneId.systemDefault())
                        .format(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())
                        )
                )
            }
        }
    }


    @Serializable
    @Parcelize
    data class StatisticsData(
        val date: String,
        val value: Float? = null,
    ) : Parcelable {
      /**
       * Same conversion as the interval bounds, but with no null guard because date is required;
       * weekday and month names are taken from this zone-shifted value, while the substring
       * helpers read the raw string.
       */
      val  valueDate by lazy {
          DateHelper.strToDateTime(
              InstantUtils.parse(date)
                  .atZone(ZoneId.systemDefault())
                  .format(
                      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())
                  )
          )
      }


      /**
       * Chooses a short start label by period; with a date laid out like "2024-03-05 14:30", DAY
       * gives "14", MONTH gives "05" and YEAR gives "03", while WEEK gives a short weekday name
       * and null or any other period returns the raw date.
       */
      fun formatStartByPeriod(usagePeriod: UsagePeriodEnum?, context: Context) =
          when (usagePeriod) {
              UsagePeriodEnum.DAY -> getStartHour()
              UsagePeriodEnum.WEEK -> getStartWeekdayShortLocalized(context)
              UsagePeriodEnum.MONTH -> getStartMonthDay()
              UsagePeriodEnum.YEAR -> getStartMonth()
              else -> date
          }

      /**
       * Builds a quarter-hour slot label, for example "14:30 - 14:45"; a start minute of "45"
       * rolls over to the next hour, so "14:45" gives "14:45 - 15:00".
       */
      fun formatTimePeriod( ):String{
          val startMinute=getStartMinute()
          val endMinute = when (startMinute == "45") {
              true -> "00"
              else -> (startMinute.toInt() + 15).toString()
          }

          val endHour = when (startMinute == "45") {
              true -> String.format("%02d", getStartHour().toInt() + 1)
              else -> getStartHour()
          }
          return "${getStartHour()}:${getStartMinute()} - $endHour:${endMinute}"
      }

      /**
       * DAY always ends at the next full hour regardless of the start minute, so "14:30" gives
       * "14:30 - 15:00"; WEEK and MONTH share one format of month-day plus full weekday name, and
       * YEAR gives the full month name.
       */
      fun formatRangeByPeriod(usagePeriod: UsagePeriodEnum?, context: Context) =
          when (usagePeriod) {
              UsagePeriodEnum.DAY ->{
                  "${getStartHourAndMinute()} - ${String.format("%02d",getStartHour().toInt() + 1)}:00"
              }
              UsagePeriodEnum.WEEK -> "${getStartMonthAndDay()} ${getStartWeekdayLocalized(context)}"
              UsagePeriodEnum.MONTH -> "${getStartMonthAndDay()} ${getStartWeekdayLocalized(context)}"
              UsagePeriodEnum.YEAR -> getStartMonthLocalized(context)
              else -> date
          }

        /**
         * These slices throw if the date string is shorter than the position they read;
         * getStartMinute, for example, needs at least 16 characters.
         */
        fun getStartHour() =date.substring(11..12)
        fun getStartWeekdayShortLocalized(context: Context) = DateHelper.getWeekDayShortName(getStartWeekday(), context)
        /**
         * java.time numbers days from 1 for Monday to 7 for Sunday; this is the value passed to
         * DateHelper.
         */
        fun getStartWeekday() = valueDate.dayOfWeek.value
        fun getStartMonthDay() = date.substring(8..9)
        fun getStartMonth() = date.substring(5..6)
        fun getStartMinute() = date.substring(14..15)
        fun getStartHourAndMinute() = date.substring(11..15)
        fun getStartMonthAndDay() = date.substring(5..9)
        fun getStartWeekdayLocalized(context: Context) = DateHelper.getWeekDayName(getStartWeekday(), context)
        fun getStartMonthLocalized(context: Context) = DateHelper.getMonthName(valueDate.monthValue, context)

      /**
       * Only DAY returns styled text; every other branch is a plain string wrapped in a builder
       * with no spans.
       */
      fun formatRangeShortenSpannableByPeriod(
            usagePeriod: UsagePeriodEnum?,
            context: Context,
            timeDisplay: TimeDisplayParameter
        ) = when (usagePeriod) {
            UsagePeriodEnum.DAY -> {
                if (timeDisplay == TimeDisplayParameter.Hour) old() else new()
            }

            UsagePeriodEnum.WEEK -> "${getStartMonthAndDay()} ${getStartWeekdayShortLocalized(context)}"
            UsagePeriodEnum.MONTH -> "${getStartMonthAndDay()} ${getStartWeekdayShortLocalized(context)}"
            UsagePeriodEnum.YEAR -> getStartMonthLocalized(context)
            else -> date
        }.let(::SpannableStringBuilder)

        /**
         * Produces the start hour, superscript start minute, " - ", end hour and superscript end
         * minute, so 14:45 renders as "14⁴⁵ - 15⁰⁰"; the end hour is zero-padded by "%02d".
         */
        private  fun new(): SpannableStringBuilder {
            val timeEndHour =  getStartMinute() == "45"
            val startHour = getStartHour()
            val startMinute = getStartMinute()
            val endMinute = when (startMinute == "45") {
                true -> "00"
               else -> (startMinute.toInt() + 15).toString()
            }
            val spannedTextWithEndHour = SpannableStringBuilder(startHour)

            val normalText = SpannableStringBuilder(
                String.format(
                    " - %02d",
                    when (timeEndHour) {
                        true -> getStartHour().toInt() + 1
                        else -> getStartHour().toInt()
                    }
                )
            )


            val minuteSpan = SpannableStringBuilder(startMinute)
            // The span covers offsets 0 to 2, so the minute text must be at least two characters
            // long; AbsoluteSizeSpan with true sizes it as 9 dp.
            minuteSpan.setSpan(
                AbsoluteSizeSpan(9, true), // Adjust the size as per your requirements
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            minuteSpan.setSpan(SuperscriptSpan(), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Unlike the start minute, the end minute is computed arithmetically, so a start of
            // "00" yields "15".
            val spannedText2WithEndHour = SpannableStringBuilder(endMinute)
            spannedText2WithEndHour.setSpan(AbsoluteSizeSpan (9, true),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedText2WithEndHour.setSpan(SuperscriptSpan (),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannedTextWithEndHour.append(minuteSpan)
                .append(normalText)
                .append(spannedText2WithEndHour)
        }

        /**
         * Ignores the start minute and shows a whole-hour range, so any start in hour 14 renders
         * as "14⁰⁰ - 15⁰⁰".
         */
        private  fun old(): SpannableStringBuilder {
            val startHour = getStartHour()
            val endHour = "00"

            val spannedTextWithEndHour = SpannableStringBuilder(startHour)

            val spannedText2WithEndHour = SpannableStringBuilder(endHour)
            spannedText2WithEndHour.setSpan(
                AbsoluteSizeSpan (9, true),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedText2WithEndHour.setSpan(SuperscriptSpan (), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val normalText = SpannableStringBuilder(
                String.format(
                    " - %02d",
                    getStartHour().toInt() + 1
                )
            )
            // A second builder with the same "00" text carries its own spans for the end of the
            // range.
            val spannedText3 = SpannableStringBuilder(endHour)
            spannedText3.setSpan(AbsoluteSizeSpan (9, true),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedText3.setSpan(SuperscriptSpan (),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannedTextWithEndHour.append(spannedText2WithEndHour)
                .append(normalText)
                .append(spannedText3)

        }
    }
}
