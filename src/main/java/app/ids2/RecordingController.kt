/*
 * Defines the contract for the recording screen. It covers one-shot queries, preference setters,
 * RxJava 3 streams for recording state, audio measures and elapsed time, and a recording start
 * that yields a track id. A caller begins with startRecording and ends with one of the
 * stopRecording overloads. In RecordingControllerImpl, these calls also start and stop the
 * clipping analytics.
 */
package app.ids2

import android.graphics.Bitmap
import app.audio.model.Track
import app.media.AudioLevel
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface RecordingController {

    fun prepareCapture()

    fun startCapture()

    fun stopRecording(isVideo: Boolean)

    fun deleteTrack(trackId: String): Completable

    fun setTrackFavorite(trackId: String, isFavorite: Boolean): Completable

    fun isConfigFlagSet(): Boolean

    fun isTooltipShown(): Boolean

    fun isTooltipVisible(): Boolean

    fun isRecordingActive(): Boolean

    fun setTooltipShown(value: Boolean)

    fun setTooltipVisible(value: Boolean)

    fun stopRecording()

    fun observeSettingEnabled(): Observable<Boolean>

    fun observeAudioSources(): Observable<List<AudioLevel>>

    fun observeRecordingState(): Observable<RecordingState>

    fun observeAudioActive(): Observable<Boolean>

    fun observeAnalyticsConsent(): Observable<Boolean>

    fun hasEnoughStorage(): Boolean

    fun getRecentTracks(isVideo: Boolean): Flowable<List<Track>>

    fun isRecording(): Boolean

    fun isArtemisLocked(): Boolean

    /**
     * Emits 0, 1, 2 and so on, one per second. The count starts at subscription time, not at the
     * start of a recording.
     */
    fun observeElapsedSeconds(): Observable<Long> // recording time

    fun hasRecordedBefore(): Boolean

    /**
     * The Single emits the id of the track being prepared. Both action arguments may be null.
     */
    fun startRecording(
        isVideo: Boolean,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean,
        action: BackgroundNoiseCounterAction?,
        takePictureAction: (() -> Bitmap)?
    ): Single<String> // track id

    fun markTutorialSeen()

    fun markFirstLaunchDone()
}
