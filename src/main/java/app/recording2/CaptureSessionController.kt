package app.recording2

import android.graphics.Bitmap
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import sd.q_2
import sd.w_2

interface CaptureSessionController {
    val state: q_2<RecordingState>
    fun isRecordingActive(): Boolean
    fun isSoundcheckActive(): Boolean
    fun start()
    fun stop()
    fun dispatch(action: BackgroundNoiseCounterAction)
    /**
     * The picture callback may return null, so no Bitmap is guaranteed.
     */
    fun takePicture(takePictureAction: () -> Bitmap?): w_2<String>
}
