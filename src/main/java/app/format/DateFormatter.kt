package app.format

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter


object DateFormatter {
    /**
     * A null date gives the text "null", since string templates print a null value that way.
     */
    fun formatDate(date: LocalDateTime?) = "${date?.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)}"

    /** A track's date is written with its local date and time, as the local form is. */
    fun formatDate(date: OffsetDateTime?) = formatDate(date?.toLocalDateTime())
}
