/*
 * Imports a batch of source URIs and persists each one the import task reports back as a success.
 * Each URI gets a random UUID string as its track id, and each becomes a request aimed at that
 * id's inputs directory. The executor's result flow is then mapped so successes are stored through
 * StoreImportedTrackUseCase. The sourceToId map built in importTracks is shared by both stages,
 * and a result's source file is looked up in it to recover the id.
 */
package app.calmefen.domain

import android.net.Uri
import app.storage3.TrackStorage
import app.britelor.ImportResult
import app.britelor.CalmeFenInfo
import app.britelor.CalmeFenInput
import com.zalsalin.dolbyon.artemis.exception.ArtemisGeneralException
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tasks.TaskExecutor

class ExecuteCalmeFenUseCase(
        private val filesManager: TrackStorage,
        private val artemisImporter: TaskExecutor,
        private val storeImportedTrackUseCase: StoreImportedTrackUseCase) {

    private fun buildImportRequests(sourceToId: Map<Uri, String>) =
            sourceToId.map { CalmeFenInput(it.key, Uri.fromFile(filesManager.getInputsDir(it.value))) }

    private suspend fun storeImportedTrack(trackInfo: CalmeFenInfo, sourceToId: Map<Uri, String>): ImportResult {
        // getValue throws NoSuchElementException if the result's sourceFile is not exactly one of
        // the input URIs used as request sources.
        val trackId = sourceToId.getValue(trackInfo.sourceFile)
        val storeTrackInput = StoreImportedTrackUseCase.Input(trackId, trackInfo)
        // A storage failure becomes ImportResult.Failure carrying only the exception's message,
        // and a stored track yields Success with the unchanged trackInfo.
        return storeImportedTrackUseCase
                .storeTrack(storeTrackInput)
                .exceptionOrNull()
                ?.let{ ImportResult.Failure(ArtemisGeneralException("Persistence exception: ${it.message}")) }
                ?: ImportResult.Success(trackInfo)
    }

    /**
     * Only successful results are stored, and failures from the import task pass through
     * untouched.
     */
    private suspend fun continueImport(state: ImportResult, sourceToId: Map<Uri, String>): ImportResult {
        return if (state is ImportResult.Success) {
            storeImportedTrack(state.trackInfo, sourceToId)
        } else {
            state
        }
    }

    suspend fun importTracks(input: List<Uri>): Flow<ImportResult> {
        // Equal URIs in the input collapse into one map key, so two identical entries produce a
        // single id and a single request.
        val sourceToId = input.associateWith { UUID.randomUUID().toString() }
        val importRequests = buildImportRequests(sourceToId)
        val importFlow = artemisImporter.runTasks(importRequests)
        // map is lazy, so each track is stored only as the collector consumes that result.
        return importFlow.map { continueImport(it, sourceToId) }
    }
}
