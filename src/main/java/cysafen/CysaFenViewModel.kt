/*
 * Holds the editing state for one track's audio tweaks and exposes it to a view as LiveData lists
 * of effect tools and sound profiles, a duration and a trim length, plus a stream of TweaksEvent
 * values. loadTrack must succeed first, because it sets trackId and fills the lateinit tweak
 * fields that nearly every other method reads. Each edit converts UI values with
 * artemisRangeConverter, replaces editedTweaks with a copy, recomputes the modified flags and
 * hands the result to repository.applyTweaks. After loading, originalTweaks is reassigned only by
 * commitEdits and setEnhanceEnabled. Modified flags compare edits with the recommended tweak,
 * while hasPendingChanges compares them with editedTweaksCopy.
 */
package cysafen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.model.CysaFen
import app.audio.model.TimeRange
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.audio5.AudioTweakMode
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import app.trackdetails.PlaybackController
import app.trackdetails.SoundProfile
import app.trackdetails.TweaksEvent
import app.trackdetails.copyWith
import app.ui.dialog.DialogConfig
import app.units.ValueConverter
import app.util.CrashlyticsLogger
import app.util.fold
import kotlin.math.abs
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class CysaFenViewModel(
    private val appRxSchedulers: AppRxSchedulers,
    private val navigator: Navigator,
    private val artemisRangeConverter: ValueConverter,
    private val repository: PlaybackController
) {
    /**
     * Current trim window, readable from outside but written only through setTrimStart and
     * setTrimEnd, which also update trimLength and the repository's playback bounds.
     */
    var trimStart: Long = 0
        private set
    var trimEnd: Long = 0
        private set

    /**
     * Starts in the order Style, Boost, NoiseReduction, Trim, Tone. updateTweakLists rebuilds it
     * in that same order, and refreshTweakElements only re-flags it, so the list always holds
     * exactly one element of each type.
     */
    private val mutableTweakElements = MutableLiveData<List<AudioEffect2>>(
        listOf(
            AudioEffect2.Style(),
            AudioEffect2.Boost(),
            AudioEffect2.NoiseReduction(),
            AudioEffect2.Trim(),
            AudioEffect2.Tone()
        )
    )
    val tweakElements: LiveData<List<AudioEffect2>>
        get() = mutableTweakElements

    /**
     * Standard starts selected so selectedStyle can find a match before any track has loaded.
     */
    private val mutableStyles = MutableLiveData<List<SoundProfile>>(
        listOf(
            SoundProfile.Standard(selected = true),
            SoundProfile.Amped(),
            SoundProfile.Natural(),
            SoundProfile.Lyric(),
            SoundProfile.Thump(),
            SoundProfile.Deep(),
            SoundProfile.Off()
        )
    )
    val styles: LiveData<List<SoundProfile>>
        get() = mutableStyles

    /**
     * A PublishSubject does not replay, so events emitted before the view subscribes are lost.
     */
    private val mutableEvents: PublishSubject<TweaksEvent> = PublishSubject.create<TweaksEvent>()
    val events: Observable<TweaksEvent>
        get() = mutableEvents

    private val mutableDuration = MutableLiveData<Long>(0L)
    val duration: LiveData<Long>
        get() = mutableDuration

    private val disposables = CompositeDisposable()

    private val mutableTrimLength = MutableLiveData<Long>(0L)
    val trimLength: LiveData<Long>
        get() = mutableTrimLength

    /**
     * The four lateinit fields are set in loadTrack's success path, and reading them earlier
     * throws UninitializedPropertyAccessException. originalTweaks is the baseline, editedTweaks is
     * the working copy, and editedTweaksCopy is the snapshot hasPendingChanges compares against.
     */
    private lateinit var trackId: String

    private lateinit var originalTweaks: TrackTweaks

    private lateinit var editedTweaksCopy: TrackTweaks

    private lateinit var editedTweaks: TrackTweaks

    /**
     * Returns false when either side has no tweak. Trim is compared with the tolerance in
     * trimsMatch, and the enhance switch is not compared at all.
     */
    fun hasPendingChanges(): Boolean {
        val previousTweaks = editedTweaksCopy.tweak ?: return false
        val currentTweaks = editedTweaks.tweak ?: return false

        val isDirectionChanged = !previousTweaks.sameStyle(currentTweaks)
        val isBoostChanged = !previousTweaks.sameBoost(currentTweaks)
        val isNoiseReductionChanged = !previousTweaks.sameNoiseReduction(currentTweaks)
        val isTrimChanged = !trimsMatch(editedTweaksCopy.trimRange, editedTweaks.trimRange)
        val isToneChanged = !previousTweaks.sameTone(currentTweaks)

        return isDirectionChanged ||
            isBoostChanged ||
            isNoiseReductionChanged ||
            isTrimChanged ||
            isToneChanged
    }

    /**
     * Loudness must match exactly, with no tolerance.
     */
    private fun CysaFen.sameBoost(other: CysaFen) = loudnessDB == other.loudnessDB

    // The intensity only matters while noise reduction is switched on.
    private fun CysaFen.sameNoiseReduction(other: CysaFen): Boolean =
        noiseReductionEnabled == other.noiseReductionEnabled &&
            (!other.noiseReductionEnabled || noiseReductionIntensity == other.noiseReductionIntensity)

    /**
     * A style counts as the same only when both the profile name and its intensity match.
     */
    private fun CysaFen.sameStyle(other: CysaFen): Boolean =
        profile == other.profile && profileIntensity == other.profileIntensity

    /**
     * All three bands must match, so changing any one of them counts as a tone change.
     */
    private fun CysaFen.sameTone(current: CysaFen): Boolean =
        bassDB == current.bassDB && trebleDB == current.trebleDB && midsDB == current.midsDB

    /**
     * The lists are rebuilt first so that each event carries the element with current values and
     * flags. Because every list holds one element of each type, first always finds a match.
     */
    fun onToolSelected(tool: AudioEffect2) {
        updateTweakLists()
        when (tool) {
            is AudioEffect2.Style -> mutableEvents.onNext(TweaksEvent.ExportClicked)
            is AudioEffect2.Boost -> mutableEvents.onNext(
                TweaksEvent.BoostAudioToolClicked(
                    tweakElements.value!!.first { it is AudioEffect2.Boost } as AudioEffect2.Boost
                )
            )
            is AudioEffect2.NoiseReduction -> mutableEvents.onNext(
                TweaksEvent.NoiseReductionAudioToolClicked(
                    tweakElements.value!!.first { it is AudioEffect2.NoiseReduction } as AudioEffect2.NoiseReduction
                )
            )
            is AudioEffect2.Trim -> mutableEvents.onNext(TweaksEvent.SaveClicked)
            is AudioEffect2.Tone -> mutableEvents.onNext(
                TweaksEvent.ToneAudioToolClicked(
                    tweakElements.value!!.first { it is AudioEffect2.Tone } as AudioEffect2.Tone
                )
            )
        }
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so loadTrack can
     * subscribe again afterwards.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    fun openAudioTweakInfo(audioTweakInfoConfig: DialogConfig) =
        navigator.showCysaFenInfo(audioTweakInfoConfig)

    /**
     * Tapping the already-selected profile asks for its intensity, except Off, which does nothing.
     * Tapping any other profile switches editedTweaks to that profile, using the intensity that
     * profile carries.
     */
    fun applyStyle(style: SoundProfile) {
        if (style.selected) {
            if (style is SoundProfile.Off) return
            mutableEvents.onNext(TweaksEvent.StyleIntensityClicked(style))
        } else {
            val audioTweak = editedTweaks.tweak ?: return
            val profileIntensity = artemisRangeConverter.toArtemisValue(
                style.intensity,
                AudioTweakMode.STYLE
            )
            // Returning early here avoids re-selecting the profile and sending an unchanged tweak
            // to the repository.
            if (audioTweak.profile == style.profileName && audioTweak.profileIntensity == profileIntensity) return

            editedTweaks = editedTweaks.copy(
                tweak = audioTweak.copy(
                    profile = style.profileName,
                    profileIntensity = profileIntensity
                )
            )
            // Selection is matched by profileName, so exactly the tapped profile ends up selected.
            mutableStyles.value = styles.value!!.map {
                it.copyWith(selected = it.profileName == style.profileName)
            }
            refreshTweakElements()
            saveEditedTweaks()
        }
    }

    /**
     * Called after every accepted edit, so changes reach the repository before they are committed.
     */
    private fun saveEditedTweaks() = repository.applyTweaks(editedTweaks)

    /**
     * Resets the snapshot to the baseline so hasPendingChanges then measures against
     * originalTweaks, and returns the repository's Completable for replaying the baseline.
     */
    fun prepareSave(): Completable {
        editedTweaksCopy = originalTweaks.copy()

        return repository.playTrackWithTweaks(trackId, originalTweaks)
    }

    fun setEnhanceEnabled(isEnhanceEnabled: Boolean) {
        // The header's switch shows the opened track's state before its tweaks are loaded, and
        // binding that state calls back here.
        if (!::editedTweaks.isInitialized) return
        val audioTweak = editedTweaks.tweak ?: return
        // This guard stops a switch binding from re-saving a state the tweak already has.
        if (audioTweak.enhancedAudioEnabled == isEnhanceEnabled) return

        editedTweaks = editedTweaks.copy(
            tweak = audioTweak.copy(
                enhancedAudioEnabled = isEnhanceEnabled
            )
        )
        // Lists are rebuilt rather than only re-flagged, so the tool values shown match the new
        // tweak.
        updateTweakLists()
        saveEditedTweaks()
        // The whole working copy becomes the baseline, so any other pending edits are committed
        // along with the switch and resetTweaks will no longer undo them.
        originalTweaks = editedTweaks

        repository
            .playTrackWithTweaks(
                trackId = trackId,
                tweaks = originalTweaks
            )
            .subscribeOn(appRxSchedulers.io)
            .subscribe(
                { logSaveSuccess(isEnhanceEnabled) },
                SaveErrorHandler::logError
            )
            .also(disposables::add)
    }

    private fun logSaveSuccess(isEnhanceEnabled: Boolean) {
        Timber.d("Successfully saved acme switch state as: $isEnhanceEnabled")
    }

    /**
     * There is no clamping here. For example, with trimStart 2000 and an end of 10000, trimLength
     * becomes 8000.
     */
    fun setTrimEnd(endPosition: Long) {
        trimEnd = endPosition
        mutableTrimLength.value = trimEnd - trimStart
        repository.setEndPosition(endPosition)
    }

    /**
     * Negative starts are clamped to 0. For example, -300 becomes 0, which with trimEnd 10000
     * gives trimLength 10000. The start is not checked against trimEnd.
     */
    fun setTrimStart(startPosition: Long) {
        trimStart = if (startPosition < 0) {
            0
        } else {
            startPosition
        }
        mutableTrimLength.value = trimEnd - trimStart
        repository.setStartPosition(trimStart)
    }

    fun refreshAll() {
        updateTweakLists()
        refreshTweakElements()
    }

    /**
     * Changes the profile and intensity like applyStyle, but leaves the selection flags alone and
     * emits no event. Only the matching profile's intensity is updated in the list.
     */
    fun applyStyleQuietly(style: SoundProfile) {
        val audioTweak = editedTweaks.tweak ?: return
        val profileIntensity = artemisRangeConverter.toArtemisValue(style.intensity, AudioTweakMode.STYLE)
        if (audioTweak.profile != style.profileName || audioTweak.profileIntensity != profileIntensity) {
            val updatedTweaks = audioTweak.copy(profile = style.profileName, profileIntensity = profileIntensity)
            editedTweaks = editedTweaks.copy(tweak = updatedTweaks)
            mutableStyles.value = styles.value!!.map { sp ->
                sp.copyWith(intensity = if (sp.profileName == style.profileName) style.intensity else sp.intensity)
            }
            refreshTweakElements()
            saveEditedTweaks()
        }
    }

    /**
     * Each branch reports whether editedTweaks changed, and only then are the flags refreshed and
     * the tweak saved. Style changes go through applyStyle instead.
     */
    fun updateTweakValue(tweak: AudioEffect2) {
        val audioTweak = editedTweaks.tweak ?: return
        val isTrackUpdated = when (tweak) {
            is AudioEffect2.Style -> false
            is AudioEffect2.Boost -> {
                val loudnessDB = artemisRangeConverter.toArtemisValue(
                    tweak.value,
                    tweak.toEffectType(),
                )
                if (audioTweak.loudnessDB == loudnessDB) {
                    false
                } else {
                    editedTweaks = editedTweaks.copy(tweak = audioTweak.copy(loudnessDB = loudnessDB))
                    true
                }
            }
            is AudioEffect2.NoiseReduction -> {
                // The UI value is converted first, so the equality check compares converted values
                // on both sides.
                val noiseReductionDB = artemisRangeConverter.toArtemisValue(
                    tweak.value,
                    tweak.toEffectType(),
                )
                if (audioTweak.noiseReductionIntensity == noiseReductionDB) {
                    false
                } else {
                    // The enabled flag follows the converted intensity, so a converted value of 0
                    // turns noise reduction off.
                    editedTweaks = editedTweaks.copy(
                        tweak = audioTweak.copy(
                            noiseReductionEnabled = noiseReductionDB > 0,
                            noiseReductionIntensity = noiseReductionDB,
                        )
                    )
                    true
                }
            }
            is AudioEffect2.Tone -> {
                val bassDB = artemisRangeConverter.toArtemisValue(
                    tweak.bass,
                    tweak.toEffectType(),
                )
                val midsDB = artemisRangeConverter.toArtemisValue(
                    tweak.mids,
                    tweak.toEffectType(),
                )
                val trebleDB = artemisRangeConverter.toArtemisValue(
                    tweak.treble,
                    tweak.toEffectType(),
                )
                // Each band is compared with the tweak as it was before this call. The mids and
                // treble copies build on editedTweaks.tweak, so a bass change made a moment
                // earlier is kept. For example, changing bass and treble together leaves both new
                // values in the result.
                var didUpdate = false
                if (audioTweak.bassDB != bassDB) {
                    editedTweaks = editedTweaks.copy(tweak = audioTweak.copy(bassDB = bassDB))
                    didUpdate = true
                }
                if (audioTweak.midsDB != midsDB) {
                    editedTweaks = editedTweaks.copy(tweak = (editedTweaks.tweak ?: audioTweak).copy(midsDB = midsDB))
                    didUpdate = true
                }
                if (audioTweak.trebleDB != trebleDB) {
                    editedTweaks = editedTweaks.copy(tweak = (editedTweaks.tweak ?: audioTweak).copy(trebleDB = trebleDB))
                    didUpdate = true
                }
                didUpdate
            }
            is AudioEffect2.Trim -> {
                // Trim always reports an update, so the flags are refreshed and the tweak is saved
                // even when the range is unchanged.
                if (editedTweaks.trimRange == null) {
                    editedTweaks = editedTweaks.copy(trimRange = tweak.timeRange)
                } else {
                    if (editedTweaks.trimRange!!.startPositionUs != tweak.timeRange.startPositionUs ||
                        editedTweaks.trimRange!!.endPositionUs != tweak.timeRange.endPositionUs
                    ) {
                        editedTweaks = editedTweaks.copy(trimRange = tweak.timeRange)
                    }
                }
                // Copies the stored range into trimStart and trimEnd, which also moves the
                // repository's start and end positions.
                syncTrimFromTweaks()
                true
            }
        }

        if (isTrackUpdated) {
            refreshTweakElements()
            saveEditedTweaks()
        }
    }

    /**
     * Discards all edits back to the baseline and saves it. It then emits ShareClicked.
     */
    fun resetTweaks() {
        editedTweaks = originalTweaks.copy()
        refreshTweakElements()
        saveEditedTweaks()

        // The trim window and player are moved only when the baseline range differs from the
        // current window by more than the tolerance. In that case playback restarts at 0.
        if (!trimsMatch(originalTweaks.trimRange, TimeRange(trimStart, trimEnd))) {
            syncTrimFromTweaks()
            resetPlaybackPosition()
        }
        mutableEvents.onNext(TweaksEvent.ShareClicked)
    }

    private fun resetPlaybackPosition() {
        repository.setPlayerPosition(0)
    }

    /**
     * Sets the start before the end, so trimLength is correct once both are set. When no range is
     * stored, the current window is kept.
     */
    private fun syncTrimFromTweaks() {
        setTrimStart(editedTweaks.trimRange?.startPositionUs ?: trimStart)
        setTrimEnd(editedTweaks.trimRange?.endPositionUs ?: trimEnd)
    }

    // Two ranges count as equal when both ends differ by at most the threshold.
    private fun trimsMatch(t1: TimeRange?, t2: TimeRange?): Boolean =
        if (t1 == null && t2 == null) {
            true
        } else if (t1 != null && t2 != null) {
            val startDiff = abs(t1.startPositionUs - t2.startPositionUs)
            val endDiff = abs(t1.endPositionUs - t2.endPositionUs)
            val threshold = 500

            startDiff <= threshold && endDiff <= threshold
        } else {
            false
        }

    fun onBackPressed() {
        mutableEvents.onNext(TweaksEvent.PlayClicked)
    }

    /**
     * Makes the working copy the baseline. editedTweaksCopy is left as it is, so hasPendingChanges
     * still compares against the earlier snapshot.
     */
    fun commitEdits() {
        originalTweaks = editedTweaks
        mutableEvents.onNext(TweaksEvent.ResetClicked)
    }

    /**
     * Rebuilds both lists from editedTweaks. Stored values are converted to UI values and
     * truncated by toInt, and each tool is flagged against the recommended tweak. With no tweak,
     * nothing changes.
     */
    private fun updateTweakLists() {
        val currentTweak = this.editedTweaks.tweak ?: return

        val boostValue = artemisRangeConverter.toUiValue(
            currentTweak.loudnessDB,
            AudioTweakMode.BOOST
        ).toInt()
        val noiseReductionValue = artemisRangeConverter.toUiValue(
            currentTweak.noiseReductionIntensity,
            AudioTweakMode.NOISE_REDUCTION
        ).toInt()
        val bassValue = artemisRangeConverter.toUiValue(
            currentTweak.bassDB,
            AudioTweakMode.TONE
        ).toInt()
        val midsValue = artemisRangeConverter.toUiValue(
            currentTweak.midsDB,
            AudioTweakMode.TONE
        ).toInt()
        val trebleValue = artemisRangeConverter.toUiValue(
            currentTweak.trebleDB,
            AudioTweakMode.TONE
        ).toInt()
        // With no stored range, the Trim tool shows the current trim window.
        val trimRange = editedTweaks.trimRange ?: TimeRange(trimStart, trimEnd)

        val updatedTweakElements = listOf(
            AudioEffect2.Style(),
            AudioEffect2.Boost(value = boostValue),
            AudioEffect2.NoiseReduction(value = noiseReductionValue),
            AudioEffect2.Trim(timeRange = trimRange),
            AudioEffect2.Tone(
                bass = bassValue,
                mids = midsValue,
                treble = trebleValue,
            )
        ).map {
            val isTweakModified = isTweakModified(it)
            it.withModified(isModified = isTweakModified)
        }

        val styleIntensityValue = artemisRangeConverter.toUiValue(
            currentTweak.profileIntensity,
            AudioTweakMode.STYLE
        ).toInt()

        // Only the profile whose name matches the stored profile is selected and given the stored
        // intensity. All the others keep their default values.
        val activeProfile = (SoundProfile.Factory::fromProfileName)(currentTweak.profile ?: "")
        val updatedStyles = listOf(
            SoundProfile.Standard(),
            SoundProfile.Amped(),
            SoundProfile.Natural(),
            SoundProfile.Lyric(),
            SoundProfile.Thump(),
            SoundProfile.Deep(),
            SoundProfile.Off()
        )
            .map {
                if (it.profileName == activeProfile.profileName) {
                    it.copyWith(selected = true, intensity = styleIntensityValue)
                } else {
                    it
                }
            }

        this.mutableTweakElements.value = updatedTweakElements
        this.mutableStyles.value = updatedStyles
    }

    /**
     * Throws NoSuchElementException if no profile is selected.
     */
    val selectedStyle: SoundProfile
        get() = styles.value!!.first { it.selected }

    /**
     * Uses the stored trim range when there is one, otherwise 0 to the track's duration. The
     * duration is set here, and Trim's modified check depends on it.
     */
    fun loadTrackTweaks(track: Track) {
        setTrimStart(track.trackTweaks?.trimRange?.startPositionUs ?: 0)
        setTrimEnd(track.trackTweaks?.trimRange?.endPositionUs ?: track.durationUs)
        // This recomputes the length from the stored range directly, without the clamping
        // setTrimStart applies.
        mutableTrimLength.value = if (track.trackTweaks?.trimRange != null) {
            track.trackTweaks!!.trimRange!!.endPositionUs - track.trackTweaks!!.trimRange!!.startPositionUs
        } else {
            track.durationUs
        }
        mutableDuration.value = track.durationUs
    }

    /**
     * Takes only the first result, fetching on io and delivering on main, because
     * LiveData.setValue must run on the main thread.
     */
    fun loadTrack(trackId: String) {
        this.trackId = trackId

        // Inside the success path the order matters: loadTrackTweaks runs first so that trimStart
        // and trimEnd exist for the fallback range, and only then are the tweak fields, lists and
        // repository filled. A failed result and a stream error are logged separately.
        repository.observeTrackResult(trackId)
            .take(1L)
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { trackResult ->
                    trackResult.fold(
                        onSuccess = { track ->
                            loadTrackTweaks(track)

                            originalTweaks = track.trackTweaks ?: TrackTweaks()
                            // Without a stored trim range the whole current trim window is used.
                            if (originalTweaks.trimRange == null) {
                                originalTweaks = originalTweaks.copy(
                                    trimRange = TimeRange(trimStart, trimEnd)
                                )
                            }
                            editedTweaks = originalTweaks.copy()
                            editedTweaksCopy = editedTweaks.copy()
                            updateTweakLists()
                            refreshTweakElements()
                            saveEditedTweaks()
                        },
                        onFailure = TrackFetchErrorLogger::logError
                    )
                },
                FetchErrorHandler::logError
            )
            .also(disposables::add)
    }

    /**
     * Handles a track result that arrived but failed, by logging it and recording it with
     * Crashlytics.
     */
    private object TrackFetchErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e("Error when fetching track in sound tools: $throwable")
            CrashlyticsLogger.recordException(throwable)
        }
    }

    /**
     * Keeps each element's current values and recomputes only its modified flag. It is used after
     * edits whose values already came from the UI.
     */
    private fun refreshTweakElements() {
        val refreshedTweakElements = tweakElements.value!!.map {
            it.withModified(isTweakModified(it))
        }
        mutableTweakElements.value = refreshedTweakElements
    }

    /**
     * Measures against recommendedTweak rather than originalTweaks.tweak. Without a recommended
     * tweak or an edited tweak, every tool, Trim included, reports unmodified.
     */
    private fun isTweakModified(tweak: AudioEffect2): Boolean {
        originalTweaks.recommendedTweak ?: return false
        val editedTweak = editedTweaks.tweak ?: return false

        return when (tweak) {
            is AudioEffect2.Style -> {
                !originalTweaks.recommendedTweak!!.sameStyle(editedTweak)
            }
            is AudioEffect2.Boost -> {
                !originalTweaks.recommendedTweak!!.sameBoost(editedTweak)
            }
            is AudioEffect2.NoiseReduction -> {
                !originalTweaks.recommendedTweak!!.sameNoiseReduction(editedTweak)
            }
            is AudioEffect2.Trim -> {
                // Trim counts as modified when the edited range is more than 500 away from the
                // full 0 to duration range at either end.
                val defaultTimeRange = TimeRange(0, mutableDuration.value!!)
                !trimsMatch(defaultTimeRange, editedTweaks.trimRange)
            }
            is AudioEffect2.Tone -> {
                !originalTweaks.recommendedTweak!!.sameTone(editedTweak)
            }
        }
    }

    /**
     * Handles an error raised by the track stream itself, as opposed to a failed result.
     */
    private object FetchErrorHandler {
        fun logError(e: Throwable) {
            Timber.e("Error when fetching track in sound tools: $e")
            CrashlyticsLogger.recordException(e)
        }
    }

    /**
     * Handles a failure to replay the track after the enhance switch changes.
     */
    private object SaveErrorHandler {
        fun logError(e: Throwable) {
            Timber.e("Error while saving acme switch state: $e")
            CrashlyticsLogger.recordException(e)
        }
    }
}
