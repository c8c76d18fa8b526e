package app.recording2

import android.graphics.Bitmap
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import io.reactivex.Observable
import io.reactivex.Single

interface CaptureSessionController {
    val state: Observable<RecordingState>
    fun isRecordingActive(): Boolean
    fun isSoundcheckActive(): Boolean
    fun start()
    fun stop()
    fun dispatch(action: BackgroundNoiseCounterAction)
    /**
     * The picture callback may return null, so no Bitmap is guaranteed.
     */
    fun takePicture(takePictureAction: () -> Bitmap?): Single<String>
}
