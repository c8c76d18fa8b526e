/*
 * Callbacks for import errors, per-task state updates, and overall completion.
 */
package app.teltador

import app.recording3.RecorderError

interface ImportListener {
    fun onError(error: RecorderError)
    fun onTaskReady(task: AudioJob)
    fun onFinished()
}
