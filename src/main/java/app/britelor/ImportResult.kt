/*
 * Closed hierarchy, so a when over it can handle every import state exhaustively: running
 * progress, failure, batch totals, or one track's info.
 */
package app.britelor

import com.zalsalin.dolbyon.artemis.exception.ArtemisException

sealed class ImportResult {

    data class Running(
        val progress: Float,
    ) : ImportResult()

    data class Failure(
        val exception: ArtemisException
    ) : ImportResult()

    data class Finished(
        val totalCount: Int,
        val successCount: Int,
    ) : ImportResult()

    data class Success(
        val trackInfo: CalmeFenInfo
    ) : ImportResult()
}
