package app.teltador

import android.media.MediaCodecList
import app.recording3.CustomError
import app.recording3.ImporterCancelledError
import app.recording3.ImporterRunningError
import app.recording3.RecorderError
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.Queue
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext

object MediaImporter : CoroutineScope {

    private val scope = CoroutineScope(Dispatchers.Default)
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Bounded to 256 tasks; offer returns false once full instead of blocking.
     */
    private val pendingTasks: Queue<TeltaDorTask> = LinkedBlockingQueue(256)

    /** Counts how many AAC encoder instances can run in parallel */
    private var maxInstances = 0

    /** Uses [MediaCodecList] to determine how many mp4 audio encoders are supported by the device */
    private fun queryAacEncoderLimit() {
        // Takes the limit from the first AAC encoder found; maxInstances stays 0 if none exists.
        val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        for (info in codecList.codecInfos) {
            if (!info.isEncoder) continue
            if ("audio/mp4a-latm" !in info.supportedTypes) continue
            val codecCapabilities = info.getCapabilitiesForType("audio/mp4a-latm")
            maxInstances = codecCapabilities.maxSupportedInstances
            break
        }
    }

    /** Queues the given jobs that are not queued yet and returns how many were added */
    fun enqueueTasks(tasks: List<AudioJob>): Int {
        var count = 0
        for (job in tasks) {
            if (job in pendingTasks) continue
            // Stops at the first rejected offer, so the count covers only tasks actually queued.
            if (pendingTasks.offer(TeltaDorTask(job.context, job.sourceFile, job.targetFolder))) {
                count++
            } else break
        }
        return count
    }

    /** Returns true or false, based on if there's an active, running [Job] */
    fun isRunning(): Boolean = currentJob?.isActive ?: false

    private var currentJob: Job? = null
    private var currentListener: ImportListener? = null

    /** Uses kotlin's [Channel] to process data from a queue */
    fun start(listener: ImportListener?): RecorderError? {
        // Only one run at a time; a second call changes nothing and returns ImporterRunningError.
        if (currentJob?.isActive == true) return ImporterRunningError
        queryAacEncoderLimit()
        currentListener = listener
        // Listener callbacks run on the main thread; SupervisorJob keeps one failing callback from
        // cancelling the others.
        val mainScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
        currentJob = launch(Job() + CoroutineName("MediaImporter")) {
            try {
                /* We allow up to 8 parallel encoder jobs at a time */
                val encoderLimit = (maxInstances / 2).coerceIn(1, 8)
                // Children launched but not yet reported done, e.g. maxInstances 6 gives limit 3,
                // so the fourth task waits.
                var taskCount = 0
                // Rendezvous channel: each finishing child suspends in send until this loop
                // receives, so each is counted once.
                val notificationChannel = Channel<Int>()
                while (pendingTasks.isNotEmpty()) {
                    // Only this loop removes from the queue, so after the emptiness check poll
                    // returns a task.
                    val task = pendingTasks.poll()!!
                    // A child of this run, so stop() cancels it as well.
                    launch {
                        try {
                            for (nextTaskState in task.start(this)) {
                                mainScope.launch { listener?.onTaskReady(nextTaskState) }
                            }
                        } catch (ex: Throwable) {
                            // Cancellation becomes ImporterCancelledError on this task rather than
                            // a generic error.
                            val recorderError = when (ex) {
                                is CancellationException -> ImporterCancelledError
                                else -> CustomError(ex.toString())
                            }
                            val errorState = task.withError(recorderError)
                            mainScope.launch { listener?.onTaskReady(errorState) }
                        } finally {
                            // In finally so failed or cancelled children still report; otherwise
                            // the counting loops would wait forever.
                            notificationChannel.send(1)
                        }
                    }
                    taskCount++
                    if (taskCount == encoderLimit) {
                        taskCount -= notificationChannel.receive()
                    }
                }
                // wait for the jobs that are still open
                while (taskCount > 0) {
                    taskCount -= notificationChannel.receive()
                }
                // Sent only after every launched child has reported.
                mainScope.launch { listener?.onFinished() }
            } catch (ex: CancellationException) {
                mainScope.launch { listener?.onError(ImporterCancelledError) }
            }
        }
        // Null means the run was started.
        return null
    }

    /** Use this function to stop and reset the importer */
    fun stop() {
        currentJob?.cancel()
        // Cleared so isRunning() returns false until start() is called again.
        currentJob = null
    }
}
