/*
 * Wraps a BlockingDeque of CameraTask and adds filtered inserts on top of plain Queue delegation.
 * enqueueTask and offerAllOrNone run offerTask while holding a lock on the deque. offerTask
 * rejects a task equal to the last one, a second StartPreview or StopPreview in a row, and a
 * StartPreview already in the queue. offerAllOrNone undoes its own additions when any task is
 * rejected. takeTask blocks until a task exists, and the plain Queue overrides go straight to the
 * deque without the lock or these rules.
 */
package app.camera3

import java.util.Queue
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class TaskQueue(
    private val queue: BlockingDeque<CameraTask> = LinkedBlockingDeque()
) : ConfigurableTaskQueue, Queue<CameraTask> {

    /**
     * Inserts the specified element at the end of this queue.
     */
    private fun addLast(task: CameraTask) {
        queue.addLast(task)
    }

    /**
     * Try to add the specified [task] to the end of this queue.
     */
    private fun offerTask(task: CameraTask): Boolean {
        // queue is empty
        val latest = queue.peekLast() ?: run {
            addLast(task)
            return true
        }

        // equal tasks are not allowed
        if (latest == task) return false

        // preview start/stop tasks
        if (latest is CameraTask.StartPreview && task is CameraTask.StartPreview) {
            // Also rejects two StartPreview tasks in a row whose configs differ; equal ones were
            // already caught by the check above.
            return false
        }
        if (latest is CameraTask.StopPreview && task is CameraTask.StopPreview) {
            return false
        }

        // the same preview start task is not queued twice
        if (task is CameraTask.StartPreview && queue.contains(task)) {
            return false
        }

        addLast(task)
        return true
    }

    override fun offerAllOrNone(vararg tasks: CameraTask) {
        // The lock spans the whole batch, so no other locked insert can slip in, and removeLast
        // then removes only this call's additions.
        synchronized(queue) {
            for ((index, task) in tasks.withIndex()) {
                val offered = offerTask(task)
                // Example: on an empty queue, offering StartPreview(a), StopPreview, StopPreview
                // adds two tasks, rejects the third at index 2, and removes two, leaving the queue
                // empty again.
                if (!offered) {
                    // remove previously added elements
                    repeat(index) { queue.removeLast() }
                    return
                }
            }
        }
    }

    override fun replaceWith(task: CameraTask) {
        synchronized(queue) {
            // Skips offerTask's rules, so afterwards the queue holds exactly this one task.
            queue.clear()
            addLast(task)
        }
    }

    override fun add(task: CameraTask): Boolean {
        return queue.add(task)
    }

    override fun addAll(elements: Collection<CameraTask>): Boolean {
        return queue.addAll(elements)
    }

    override fun clear() {
        queue.clear()
    }

    override fun contains(task: CameraTask): Boolean {
        return queue.contains(task)
    }

    override fun containsAll(elements: Collection<CameraTask>): Boolean {
        return queue.containsAll(elements)
    }

    override fun element(): CameraTask {
        return queue.element()
    }

    override fun isEmpty(): Boolean {
        return queue.isEmpty()
    }

    override fun iterator(): MutableIterator<CameraTask> {
        return queue.iterator()
    }

    override fun enqueueTask(task: CameraTask) {
        synchronized(queue) {
            // The Boolean is dropped, so a rejected task is discarded without any signal to the
            // caller.
            offerTask(task)
        }
    }

    override fun takeTask(): CameraTask {
        // Runs outside synchronized(queue), so a consumer waiting here holds no lock that the
        // inserting methods need.
        return queue.takeFirst()
    }

    override val size: Int
        get() = queue.size

    override fun offer(task: CameraTask): Boolean {
        return queue.offer(task)
    }

    override fun peek(): CameraTask? {
        return queue.peek()
    }

    override fun removeAll(elements: Collection<CameraTask>): Boolean {
        return queue.removeAll(elements)
    }

    override fun retainAll(elements: Collection<CameraTask>): Boolean {
        return queue.retainAll(elements)
    }

    override fun poll(): CameraTask? {
        return queue.poll()
    }

    override fun remove(): CameraTask {
        return queue.remove()
    }

    override fun remove(task: CameraTask): Boolean {
        return queue.remove(task)
    }
}
