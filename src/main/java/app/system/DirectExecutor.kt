package app.system

import java.util.concurrent.Executor

/**
 * Runs each command at once on the calling thread, without queuing.
 */
internal object DirectExecutor : Executor {
    override fun execute(
        command: Runnable,
    ) {
        command.run()
    }
}
