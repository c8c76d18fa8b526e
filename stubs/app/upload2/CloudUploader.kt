package app.upload2

import android.content.Context
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stand-in for the cloud upload (Firebase Storage behind an anonymous Firebase sign-in, which no
 * registry here serves): the file is copied into the app's own "uploads" folder under the name
 * the cloud upload gives it, reporting progress in percent; cancelUpload stops the copy and
 * removes the partial file.
 */
class CloudUploader(private val context: Context) {

    private var cancelled: AtomicBoolean? = null

    fun cancelUpload() {
        cancelled?.set(true) ?: Timber.e("Can't cancel uploading. Upload has not been started.")
    }

    fun uploadTrack(url: Uri, trackTitle: String, trackDate: String, email: String): Observable<Double> {
        val stop = AtomicBoolean(false).also { cancelled = it }
        return Observable.create<Double> { emitter ->
            val target = File(File(context.filesDir, "uploads").apply { mkdirs() }, "$trackDate-$email-$trackTitle.zip")
            val total = context.contentResolver.openAssetFileDescriptor(url, "r")?.use { it.length } ?: -1L
            val input = context.contentResolver.openInputStream(url) ?: error("Cannot read $url")
            var copied = 0L
            input.use { source ->
                target.outputStream().use { sink ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        if (stop.get()) break
                        val read = source.read(buffer)
                        if (read < 0) break
                        sink.write(buffer, 0, read)
                        copied += read
                        if (total > 0) emitter.onNext(copied * 100.0 / total)
                    }
                }
            }
            if (stop.get()) {
                target.delete()
                emitter.tryOnError(InterruptedException("Upload cancelled"))
            } else {
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }
}
