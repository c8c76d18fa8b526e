/*
 * Validates a microsecond time range by returning the message of the first failing check, or null
 * when the range is valid. The checks run in order, so start 10, end 5 reports the ordering error,
 * and start 0, end 0 reports equal positions.
 */
package app.media

data class TimeRange(val startPositionUs: Long, val endPositionUs: Long) {
    fun validate(): String? {
        return     checkCondition({ startPositionUs > endPositionUs }, "Start position is greater than end")
                ?: checkCondition({ startPositionUs == endPositionUs }, "Start position is the same as end position")
                ?: checkCondition({ startPositionUs < 0 }, "Start position is less than zero")
                ?: checkCondition({ endPositionUs < 0 }, "End position is less than zero")
    }

    private fun checkCondition(validator: () -> Boolean, error: String): String? {
        return if (!validator()) null
        else
            error
    }
}
