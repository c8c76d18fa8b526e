package app.recording2

import android.graphics.Bitmap
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import io.reactivex.Observable
import io.reactivex.Single

interface CaptureSessionController {
    fun getState(): Observable<RecordingState>
    fun isFinished(): Boolean
    fun isIdle(): Boolean
    fun stop()
    fun cancel()
    fun dispatch(action: BackgroundNoiseCounterAction)
    /**
     * The picture callback may be null, so no Bitmap is guaranteed.
     */
    fun startRecording(takePictureAction: (() -> Bitmap)?): Single<String>
}
