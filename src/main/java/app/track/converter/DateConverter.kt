package app.track.converter

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Stores a date as ISO-8601 text with its offset, which SQLite's datetime() can order by. Text
 * that does not parse reads as null.
 */
object DateConverter {
    @JvmStatic
    fun fromDate(date: OffsetDateTime?): String? = date?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @JvmStatic
    fun toDate(value: String?): OffsetDateTime? =
        value?.let { runCatching { OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }.getOrNull() }
}
