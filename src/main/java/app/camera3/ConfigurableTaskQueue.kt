package app.camera3

import java.util.Queue

/**
 * takeTask blocks until a task exists, so it suits a consumer thread looping over tasks. The
 * duplicate rules apply only to the methods declared here.
 */
interface ConfigurableTaskQueue : Queue<CameraTask> {

    /**
     * Inserts the [tasks] at the end of the queue. If any of them can't be added, none of them
     * are kept. A task can't be added to the end if it's equal to the last task.
     */
    fun offerAllOrNone(vararg tasks: CameraTask)

    /**
     * Clears the queue and inserts [task].
     */
    fun replaceWith(task: CameraTask)

    /**
     * Enqueues the specified [task], adding it to the end of the queue. Depending on its subtype
     * and the tasks already in the queue, it may be discarded.
     */
    fun enqueueTask(task: CameraTask)

    /**
     * Retrieves and removes the first [CameraTask] in the queue. Waits if necessary until an
     * element becomes available.
     */
    fun takeTask(): CameraTask
}
