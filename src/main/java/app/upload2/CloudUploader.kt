package app.upload2

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.D_2
import com.google.firebase.storage.c_2
import com.google.firebase.storage.h_2
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.resources.BucketResources
import timber.log.Timber

class CloudUploader(private val context: Context) {
    private lateinit var auth: FirebaseAuth
    private var uploadTask: D_2? = null

    /**
     * Before any upload starts there is nothing to cancel, so only an error is logged.
     */
    fun cancelUpload() {
        uploadTask?.let { task ->
            if (task.v()) {
                Timber.d("Canceled Uploading to Firebase.")
            } else {
                Timber.e("Error when trying to cancel uploading to Firebase.")
            }
        } ?: Timber.e("Can't cancel uploading to Firebase. Upload has not been started.")
    }

    fun uploadTrack(
        url: Uri,
        trackTitle: String,
        trackDate: String,
        email: String
    ): Observable<Double> {
        // Each call builds a fresh lookup and gives all three timeouts the same 30 s (30 000 ms).
        val storage = c_2.g(context.getString(BucketResources.bucketName))
        storage.n(timeoutMillis)
        storage.o(timeoutMillis)
        storage.m(timeoutMillis)
        val uploadReference = storage.k()

        // The file path needs the user id, so the upload starts only after it resolves.
        return resolveUserId().G { currentUserId ->
            val filePath = "uploads/$trackDate-$currentUserId-$email-$trackTitle.zip"

            uploadFile(url, uploadReference.a(filePath))
        }
    }

    private fun resolveUserId(): Observable<String> {
        return FirebaseAuth.getInstance().let { instance ->
            auth = instance

            // A non-null id is emitted directly; a null anywhere in the chain falls back to
            // anonymous sign-in.
            auth.c()?.b0()?.let { userId ->
                Observable.just(userId)
            } ?: signInAnonymously()
        }
    }

    private fun signInAnonymously(): Observable<String> {
        return Observable.create { emitter ->
            attachSignInListener(emitter)
        }
    }

    private fun uploadFile(uploadUri: Uri, uploadReference: h_2): Observable<Double> {
        return Observable.create { emitter ->
            startUploadTask(uploadReference, uploadUri, emitter)
        }
    }

    private fun attachSignInListener(emitter: ObservableEmitter<String>) {
        auth.i().addOnCompleteListener { task ->
            handleSignInResult(emitter, task)
        }
    }

    private fun handleSignInResult(
        emitter: ObservableEmitter<String>,
        task: Task<*>
    ) {
        if (task.isSuccessful) {
            Timber.d("User signed in anonymously successfully.")
            if (!emitter.f()) {
                val userId = auth.c()?.b0()
                // Throws if no id is available even after a successful sign-in.
                emitter.d(userId!!)
                emitter.a()
            }
        } else {
            val exception = task.exception
            Timber.e("Signing in anonymously failed with error: $exception")
            if (!emitter.f()) {
                // A failed task is expected to carry an exception; a null one throws here.
                emitter.onError(exception!!)
            }
        }
    }

    private fun startUploadTask(
        uploadReference: h_2,
        uploadUri: Uri,
        emitter: ObservableEmitter<Double>
    ) {
        val task = uploadReference.k(uploadUri)
        task.addOnFailureListener { exception ->
                handleUploadError(emitter, exception)
            }
            .addOnSuccessListener {
                if (!emitter.f()) {
                    emitter.a()
                }
            }
            .r { snapshot ->
                if (!emitter.f()) {
                    // Progress in percent
                    val progress = 100.0 * snapshot.b() / snapshot.c()
                    // Floating-point division: a zero total gives NaN or Infinity instead of
                    // throwing.
                    emitter.d(progress)
                }
            }
        // Kept for cancelUpload; a later upload replaces it, so only the newest can be canceled.
        uploadTask = task
    }

    private fun handleUploadError(emitter: ObservableEmitter<Double>, exception: Exception) {
        if (!emitter.f()) {
            emitter.onError(exception)
        }
        // Logged whether or not the error was forwarded.
        Timber.e("Uploading to ExampleCo failed with error: $exception")
    }

    companion object {
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(30)
    }
}
