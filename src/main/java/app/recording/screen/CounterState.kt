package app.recording.screen

/**
 * Комплект параметров счетчика.
 */
data class CounterState(
    /** Параметры видимости и времени анимации */
    val visibility: Visibility,

    /** Текст счетчика */
    val text: String
)
