/*
 * Serializable pair of date ranges, current and previous, each with an average and its unit, plus
 * start dates parsed lazily from the strings.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class PeriodTrends(
	val currentDateFrom: String,
	val currentDateTo: String,
	val prevDateFrom: String,
	val prevDateTo: String,
	val currentAvg: Float,
	val prevAvg: Float,
	val currentUnit: String,
	val prevUnit: String
) {
	/**
	 * Parsed on first access only, and never serialized since the delegate leaves no backing
	 * field.
	 */
	val currentDate: LocalDateTime by lazy {
		DateHelper.strToDateTime(currentDateFrom)
	}
	val prevDate: LocalDateTime by lazy {
		DateHelper.strToDateTime(prevDateFrom)
	}
}
