package app.exporting

import android.net.Uri
import app.export2.TrackExportersManager
import app.storage4.ScopeStorageManager
import app.track.dao.AbstractTrackDao
import app.track.export.ExportProgressSource
import io.reactivex.Completable

class ExportingRepository(
    private val trackExportersManager: TrackExportersManager,
    private val scopeStorageManager: ScopeStorageManager,
    private val tracksDao: AbstractTrackDao
) {

    /**
     * Used by closePopup for an unfinished export. When the observed track is non-null and
     * outputUri is set, the content at that URI is deleted. A null outputUri leaves storage
     * untouched.
     */
    fun exportTrack(trackId: String, outputUri: String?): Completable {
        return trackExportersManager.getExporter(trackId)
            .d(
                tracksDao.observeTrackById(trackId)
                    .a0(1)
                    .m { trackResult ->
                        if (trackResult != null) {
                            if(outputUri != null) {
                                val uri = Uri.parse(outputUri)
                                scopeStorageManager.deleteUri(uri)
                            }
                        }
                    })
            .C()
    }

    fun getExportObserver(trackId : String) : ExportProgressSource? {
        // Null when no export is known for this track. Callers then observe nothing.
        return trackExportersManager.getExportState(trackId)
    }
}
