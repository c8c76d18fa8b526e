/*
 * Runs track recording in a foreground service. Callers build a start intent carrying the track
 * id, noise capture, lossless and recording type. Each start command creates a recording
 * controller for that track, starts it and feeds its state into the track's writer from the store.
 * Destroying the service stops the current recorder.
 */
package com.zalsalin.sessions.artemis.raldezo

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import app.util.NotificationHelper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.raldezo.RecordingController
import app.raldezo.TrackStateStore
import app.recording5.TrackType
import app.ui2.mergeDeferredCall

class RaldeZoService : Service() {

    private val notificationHelper: NotificationHelper by inject()
    private val trackLoader: TrackStateStore by inject()

    private var recorder: RecordingController? = null

    companion object {
        private const val NOTIFICATION_ID = 778773
        private const val TRACK_ID_EXTRA = "RaldeZoService&TRACK_ID_EXTRA"
        private const val CAPTURE_NOISE = "RaldeZoService&CAPTURE_NOISE"
        private const val RECORDING_TYPE = "RaldeZoService&RECORDING_TYPE"
        private const val LOSSLESS = "RaldeZoService&LOSSLESS"

        fun createIntent(context: Context): Intent {
            return Intent(context, RaldeZoService::class.java)
        }

        fun createStartIntent(
            context: Context,
            trackId: String,
            captureNoise: Boolean,
            isLossless: Boolean,
            recordingType: TrackType
        ): Intent =
            createIntent(context).apply {
                // onStartCommand reads these keys back; the recording type goes by enum name and
                // is restored with valueOf.
                putExtra(TRACK_ID_EXTRA, trackId)
                putExtra(CAPTURE_NOISE, captureNoise)
                putExtra(LOSSLESS, isLossless)
                putExtra(RECORDING_TYPE, recordingType.name)
            }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        recorder?.stop()
        recorder = null
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Called before the intent is checked so the service enters the foreground on every start
        // command, even one with a null intent.
        startForegroundNotification()

        if (intent != null) {
            // The track id and recording type extras are required; a missing one throws here or
            // two lines below.
            val trackId = intent.getStringExtra(TRACK_ID_EXTRA)!!
            val captureNoice = intent.getBooleanExtra(CAPTURE_NOISE, false)
            val isLossless = intent.getBooleanExtra(LOSSLESS, false)
            val recordingType = intent.getStringExtra(RECORDING_TYPE).let { TrackType.valueOf(it!!) }

            val recorder = get<RecordingController> {
                // Koin hands these two values to the controller's definition in this order.
                parametersOf(trackId, isLossless)
            }
            this.recorder = recorder

            val recordingServiceSideSink = trackLoader.getWriter(trackId)

            // The recorder's state stream, combined with the deferred start call, is subscribed to
            // the track's writer.
            recorder.getState().mergeDeferredCall {
                recorder.start(recordingType, captureNoice)
            }.subscribe(recordingServiceSideSink)
        }

        // The system does not recreate the service after killing it unless start intents are still
        // pending.
        return START_NOT_STICKY
    }

    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(
                NOTIFICATION_ID,
                notificationHelper.buildNotification()
            )
        } else {
            // From API 33 on, the service declares the microphone foreground type together with
            // the notification.
            startForeground(
                NOTIFICATION_ID,
                notificationHelper.buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        }
    }
}
