/*
 * Turns an exporter's progress stream for one track into a progress source that reports zero until
 * the track's input files have been observed. Construction starts both subscriptions at once and
 * holds them in one CompositeDisposable. The exporter's values, completion and errors are relayed
 * into a BehaviorSubject. Completion is derived from progress reaching 1, and disposing clears the
 * subscriptions but leaves the subjects open.
 */
package app.track.export

import app.export2.TrackExportersManager
import app.fragment.StringResources
import app.tracks.resources.TrackResourcesApi
import app.util.StringResolver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class TrackExportProgress(
	private val trackId: String,
	private val trackExportersManager: TrackExportersManager,
	private val trackResourcesManager: TrackResourcesApi,
	resourcesProvider: StringResolver
) : ExportProgressSource {
	
	@Volatile
	private var disposed: Boolean = false
	/**
	 * Starts at 0f, so a new subscriber receives a value at once, since BehaviorSubject replays
	 * its latest item.
	 */
	private val progress = BehaviorSubject.createDefault(0f)
	/**
	 * Any emission sets this to true, and nothing sets it back to false.
	 */
	private val filesSaved = BehaviorSubject.createDefault(false)
	private val disposables = CompositeDisposable()
	
	private val title: String = resourcesProvider.getString(StringResources.exportTitle)
	private val labels: Array<String> = arrayOf(
		resourcesProvider.getString(StringResources.exportLabel1),
		resourcesProvider.getString(StringResources.exportLabel2),
		resourcesProvider.getString(StringResources.exportLabel3),
		resourcesProvider.getString(StringResources.exportLabel4),
		resourcesProvider.getString(StringResources.exportLabel5),
		resourcesProvider.getString(StringResources.exportLabel6),
		resourcesProvider.getString(StringResources.exportLabel7),
		resourcesProvider.getString(StringResources.exportLabel8),
		resourcesProvider.getString(StringResources.exportLabel9)
	)
	
	init {
		observeExportProgress()
		observeInputFiles()
	}
	
	private fun observeInputFiles() {
		// An error here is only logged, so filesSaved stays false and observeProgress keeps
		// reporting 0.
		disposables.add(
			trackResourcesManager.observeTrackFiles(trackId)
				.subscribe(
					{ filesSaved.onNext(true) },
					{ err -> Timber.e("Error while observing track $trackId " + "input files availability: $err") }
				)
		)
	}
	
	private fun observeExportProgress() {
		disposables.add(
			trackExportersManager.getProgress(trackId)
				.subscribeWith(object : DisposableObserver<Float>() {
					override fun onComplete() {
						progress.onComplete()
					}
					
					override fun onError(error: Throwable) {
						progress.onError(error)
					}
					
					override fun onNext(progressValue: Float) {
						progress.onNext(progressValue)
					}
				})
		)
	}
	
	override fun isDisposed() = disposed
	
	override fun dispose() {
		disposed = true
		// clear keeps the CompositeDisposable reusable, and the subjects are not completed, so
		// current subscribers get no terminal event.
		disposables.clear()
	}
	
	override fun observeComplete(): Observable<Boolean> {
		return observeProgress().map {
			// For example, 0.99 maps to false and 1.0 to true, and any value above 1 also counts
			// as complete.
			it >= 1
		}
	}
	
	override fun observeProgress(): Observable<Float> {
		// Progress stays at zero until the track's input files are available
		return filesSaved.flatMap {
			// Before the files arrive, just(0f) emits one 0 and completes; after that, the
			// subject's latest value and later updates follow.
			if (it) progress else Observable.just(0f)
		}
	}
}
