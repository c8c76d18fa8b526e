/*
 * Maps an analyzed import result and its source Uri into a CalmeFenInfo.
 */
package app.mapping2

import android.net.Uri
import app.teltador.ImportState
import app.state2.toSettingsState
import app.britelor.CalmeFenInfo

/**
 * Every field but recommendedTweak is copied as it stands; that one goes through toSettingsState.
 */
fun ImportState.AnalyzedState.toCalmeFenInfo(sourceFile: Uri): CalmeFenInfo =
    CalmeFenInfo(
        sourceFile = sourceFile,
        audioFile = audioFile,
        videoFile = videoFile,
        analysisData = analysisData,
        recommendedTweak = recommendedTweak.toSettingsState()
    )
