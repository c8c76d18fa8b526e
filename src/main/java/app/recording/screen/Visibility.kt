package app.recording.screen

/**
 * Комплект параметров для задания видимости и анимации элемента интерфейса.
 */
data class Visibility(
    /** Видимость объекта */
    val isVisible: Boolean,

    /** Длительность анимации */
    val animationDuration: Int,

    /** Задержка анимации */
    val animationDelay: Int = 0
) {
    /**
     * Empty companion lets other files add factory extensions on Visibility.
     */
    companion object
}
