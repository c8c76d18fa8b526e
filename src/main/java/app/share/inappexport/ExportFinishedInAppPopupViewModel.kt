/*
 * Drives the export popup. initWith stores the config and sets success only when its state is
 * FINISHED. onShare must come after initWith, because it reads the lateinit config. close only
 * navigates to the about screen, onCancel runs cleanUp, and onShare reopens the bulk progress
 * dialog with the stored values.
 */
package app.share.inappexport

import app.mvi.MviViewModel
import app.export.ExportProgressConfig
import app.export.ExportState
import app.export.notification.ExportNotificationManager
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.storage.DataStore

class ExportFinishedInAppPopupViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val exportNotificationHelper: ExportNotificationManager,
    private val exportProgressManager: DataStore,
): MviViewModel<ExportFinishedInAppPopupViewState>(ExportFinishedInAppPopupViewState.DEFAULT,
    mviConfig
) {

    private lateinit var exportProgressConfig: ExportProgressConfig

    /**
     * Runs in this order: cancel all notifications, open welcome, clear the stored progress, then
     * open about.
     */
    private fun cleanUp(){
        exportNotificationHelper.cancelAllNotifications()
        navigator.openWelcome()
        exportProgressManager.clear()
        navigator.openAbout()
    }

    fun close() {
        navigator.openAbout()
    }

    fun initWith(exportProgressConfig: ExportProgressConfig){
        run {
            this@ExportFinishedInAppPopupViewModel.exportProgressConfig = exportProgressConfig
            intent {
                transform {
                    copy(success = exportProgressConfig.exportState == ExportState.FINISHED)
                }
            }
        }
    }

    fun onCancel() = cleanUp()

    /**
     * Null tracks become an empty list, and the stored label is mapped back through
     * LaunchSource.fromLabelOrDefault.
     */
    fun onShare() {
        intent {
            navigator.openWelcome()
            // the fourth parameter keeps its default value
            navigator.showShareBulkProgressDialog(
                exportProgressConfig.tracks ?: arrayListOf(),
                LaunchSource.fromLabelOrDefault(exportProgressConfig.actionSource),
                exportProgressConfig.targetType,
                isHighExportingQuality = exportProgressConfig.isHighExportingQuality,
                exportProgressState = exportProgressConfig.exportState.name,
                exportSessionId = exportProgressConfig.sessionId
            )
        }
    }
}
