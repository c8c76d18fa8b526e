package app.recording.screen

/**
 * Возможные режимы работы элементов управления на экране записи.
 */
sealed class ControlsMode (
    /** Разрешено ли кручение карусели */
    val carouselEnabled:Boolean,

    /** Разрешено ли нажатие на кнопку записи */
    val recordingButtonEnabled:Boolean,

    /**Разрешено ли нажатие на кнопку Библиотека */
    val libraryButtonEnabled:Boolean,

    /**Разрешено ли нажатие на кнопку Настройки */
    val settingsButtonEnabled:Boolean,
    ) {

    /**
     * Список включенных кнопок.
     */
    object AllEnabled : ControlsMode(true, true, true, true)

    /**
     * Every flag is false, in the order carousel, record button, library, settings, so no control
     * accepts input.
     */
    object AllDisabled : ControlsMode(false, false, false, false)

    /**
     * Предоставлена возможность только для записи
     */
    object RecordingOnly : ControlsMode(false, true, false, false)
}
