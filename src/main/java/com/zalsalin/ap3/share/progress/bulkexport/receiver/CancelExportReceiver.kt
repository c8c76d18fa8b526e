/*
 * Builds a broadcast PendingIntent that carries ACTION_CANCEL_ALL_EXPORTS and a session id, and
 * handles that broadcast by syncing the injected DataStore on a background coroutine. onReceive
 * calls goAsync so that the broadcast stays pending until the coroutine calls finish.
 */
package com.zalsalin.ap3.share.progress.bulkexport.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.storage.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * BroadcastReceiver that handles the "Cancel all exports" action.
 */
class CancelExportReceiver : BroadcastReceiver(), KoinComponent {

    private val dataStore: DataStore by inject()
    /**
     * SupervisorJob keeps the scope usable after a launched coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action are ignored.
        if (intent.action == ACTION_CANCEL_ALL_EXPORTS) {
            // goAsync lets work continue after onReceive returns. The returned PendingResult must
            // be finished once, and the finally block does this even when sync throws.
            val pendingResult = goAsync()
            scope.launch {
                try {
                    dataStore.sync()
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }

    companion object {
        const val ACTION_CANCEL_ALL_EXPORTS = "ACTION_CANCEL_ALL_EXPORTS"

        fun cancelAllPendingIntent(context: Context, sessionId: String?): PendingIntent {
            val intent = Intent(context, CancelExportReceiver::class.java).apply {
                action = ACTION_CANCEL_ALL_EXPORTS
                putExtra("session_id", sessionId)
            }
            // The request code is fixed at 1, so every call maps to the same PendingIntent.
            // FLAG_UPDATE_CURRENT replaces its session_id extra with the latest value.
            return PendingIntent.getBroadcast(
                context,
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
