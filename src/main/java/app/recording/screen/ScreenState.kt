package app.recording.screen

/**
 * FSM для экрана записи, определяющий переходы между текущим состоянием и следующим.
 */
sealed class ScreenState(
    /** Видимость счетчика */
    val counterVisibility: Visibility,

    /** Видимость кнопки Подрезать последнюю дорожку */
    val clippingButtonVisibility: Visibility,

    /** Видимость карусели с режимами записи */
    val carouselVisibility: Visibility,

    /** Видимость кнопок Медиатека и Настройки */
    val libraryAndSettingsVisibility: Visibility,

    /** Видимость экрана Добавлена последняя дорожка */
    val lastTrackStep: Visibility,

    /** Видимость экрана Сохранение нажата кнопка подтверждения подрезки */
    val thresholdVisibility: Visibility,

    /** Видимость фоновой картинки */
    val introBackgroundVisibility: Visibility,

    /** Видимость кнопки переключения камеры */
    val switchCameraButtonVisibility: Visibility
) {
    /**
     * Переход в состояние [CountdownState] или [RecordingState] в зависимости от того, включен ли отсчет.
     */
    data class IdleState(val withAnimation: Boolean) :
        ScreenState(
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)))

    /**
     * Переход в состояние [RecordingState], если отсчет закончен, иначе в [IdleState].
     */
    data class CountdownState(val withAnimation: Boolean) :
        ScreenState(
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)))

    /**
     * Переходим в состояние [IdleState], если запись прервана, иначе в [LastTrackStepState] или [StoppingState]
     * в зависимости от того, нужно ли показывать hint.
     */
    data class RecordingState(val withAnimation: Boolean) :
        ScreenState(
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)))

    /**
     * Переходим в состояние [IdleState]
     */
    data class StoppingState(val withAnimation: Boolean) :
        ScreenState(
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(true, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)),
            Visibility(false, animationDurationFor(withAnimation)))

    /**
     * Показываем экран Добавлена последняя дорожка.
     * Переходим в состояние [IdleState], если запись прервана, иначе в [StoppingState].
     */
    data class LastTrackStepState(val withAnimation: Boolean) : ScreenState(
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(true, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)))

    /**
     * Показываем фоновую картинку.
     * Переходим в состояние [IdleState].
     */
    data class IntroState(val withAnimation: Boolean) : ScreenState(
        Visibility(true, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(true, animationDurationFor(withAnimation)),
        Visibility(true, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)),
        Visibility(true, animationDurationFor(withAnimation)),
        Visibility(false, animationDurationFor(withAnimation)))

    /**
     * Наборы значений для определения следующего состояния экрана.
     * @param isCountdownEnabled Включена ли функция отсчета таймера до начала записи
     * @param isCountdownFinished Отсчет до начала записи закончен
     * @param recordingInterrupted Запись прервана команда прервать запись
     * @param recentTrackHintShouldBePresented Пора отобразить пользователю экран Добавлена последняя дорожка
     */
    data class StateChangeConditions(
        var isCountdownEnabled: Boolean = false,
        var isCountdownFinished: Boolean = false,
        var recordingInterrupted: Boolean = false,
        var recentTrackHintShouldBePresented: Boolean = false
    )
}
