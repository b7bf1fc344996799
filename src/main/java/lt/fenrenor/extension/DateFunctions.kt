package lt.fenrenor.extension

import java.time.LocalDateTime
import java.util.Date

/**
 * Call forms of the date extensions that take the date as their first argument.
 */
fun formatDate(date: Date, format: String): String = date.formatDate(format)

fun formatDate(date: LocalDateTime, format: String): String = date.formatDate(format)

fun RFC3339ToDate(value: String): LocalDateTime? = value.RFC3339ToDate()
