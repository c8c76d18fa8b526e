/*
 * Uploads a local file to a Firebase Storage bucket and reports progress as percentages.
 * uploadTrack first resolves a user id, either from the current Firebase user or through an
 * anonymous sign-in, then builds an object path from the date, user id, email and title and starts
 * a putFile upload. Both steps are wrapped in Observable.create, so nothing starts until
 * subscription. The running UploadTask is stored so cancelUpload can stop it.
 */
package app.upload2

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.resources.BucketResources
import timber.log.Timber

class CloudUploader(private val context: Context) {
    /**
     * Assigned in resolveUserId before any sign-in starts; handleSignInResult reads the signed-in
     * user from it.
     */
    private lateinit var auth: FirebaseAuth
    /**
     * Holds the most recent upload and stays null until one starts.
     */
    private var uploadTask: UploadTask? = null

    /**
     * task.cancel() returns false when the task can no longer be canceled, for example once it has
     * already finished.
     */
    fun cancelUpload() {
        uploadTask?.let { task ->
            if (task.cancel()) {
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
        // The instance is chosen by a bucket name from string resources, and the same 30-second
        // retry limit is applied to upload, operation and download.
        val storage = FirebaseStorage.getInstance(context.getString(BucketResources.bucketName))
        storage.setMaxUploadRetryTimeMillis(timeoutMillis)
        storage.setMaxOperationRetryTimeMillis(timeoutMillis)
        storage.setMaxDownloadRetryTimeMillis(timeoutMillis)
        val uploadReference = storage.reference

        // flatMap starts the upload only after an id arrives; date D, id U, email E and title T
        // give uploads/D-U-E-T.zip.
        return resolveUserId().flatMap { currentUserId ->
            val filePath = "uploads/$trackDate-$currentUserId-$email-$trackTitle.zip"

            uploadFile(url, uploadReference.child(filePath))
        }
    }

    private fun resolveUserId(): Observable<String> {
        return FirebaseAuth.getInstance().let { instance ->
            auth = instance

            // An existing signed-in user is reused, and only without one does an anonymous sign-in
            // start.
            auth.currentUser?.uid?.let { userId ->
                Observable.just(userId)
            } ?: signInAnonymously()
        }
    }

    private fun signInAnonymously(): Observable<String> {
        return Observable.create { emitter ->
            attachSignInListener(emitter)
        }
    }

    private fun uploadFile(uploadUri: Uri, uploadReference: StorageReference): Observable<Double> {
        return Observable.create { emitter ->
            startUploadTask(uploadReference, uploadUri, emitter)
        }
    }

    private fun attachSignInListener(emitter: ObservableEmitter<String>) {
        auth.signInAnonymously().addOnCompleteListener { task ->
            handleSignInResult(emitter, task)
        }
    }

    /**
     * On success this emits one id and then completes; on failure it errors with the task's
     * exception; a disposed subscriber receives nothing.
     */
    private fun handleSignInResult(
        emitter: ObservableEmitter<String>,
        task: Task<*>
    ) {
        if (task.isSuccessful) {
            Timber.d("User signed in anonymously successfully.")
            if (!emitter.isDisposed) {
                val userId = auth.currentUser?.uid
                emitter.onNext(userId!!)
                emitter.onComplete()
            }
        } else {
            val exception = task.exception
            Timber.e("Signing in anonymously failed with error: $exception")
            if (!emitter.isDisposed) {
                emitter.onError(exception!!)
            }
        }
    }

    private fun startUploadTask(
        uploadReference: StorageReference,
        uploadUri: Uri,
        emitter: ObservableEmitter<Double>
    ) {
        // The listeners map Firebase callbacks onto the emitter: progress events become onNext,
        // success becomes onComplete and failure becomes onError.
        val task = uploadReference.putFile(uploadUri)
        task.addOnFailureListener { exception ->
                handleUploadError(emitter, exception)
            }
            .addOnSuccessListener {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
            .addOnProgressListener { snapshot ->
                if (!emitter.isDisposed) {
                    // Progress in percent
                    val progress = 100.0 * snapshot.bytesTransferred / snapshot.totalByteCount
                    // For example, 512 of 2048 bytes transferred gives 25.0.
                    emitter.onNext(progress)
                }
            }
        // Stored after the listeners are attached so that cancelUpload can reach the running
        // upload.
        uploadTask = task
    }

    private fun handleUploadError(emitter: ObservableEmitter<Double>, exception: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(exception)
        }
        // Logged even when the subscriber has already been disposed.
        Timber.e("Uploading to ExampleCo failed with error: $exception")
    }

    companion object {
        /**
         * 30 000 ms, used for all three storage retry limits.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(30)
    }
}
