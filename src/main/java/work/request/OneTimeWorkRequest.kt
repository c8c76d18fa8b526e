/*
 * Builds a work request that runs a worker once, copying id, spec and tags from its builder. `of`
 * builds one from a worker class with default builder settings.
 */
package work.request

import androidx.work.ListenableWorker

public class OneTimeWorkRequest public constructor(builder: Builder) : WorkRequest(
    id = builder.id,
    workSpec = builder.workSpec,
    tags = builder.tags
) {
    public companion object {
        @JvmStatic
        public fun of(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest =
            Builder(workerClass = workerClass).build()
    }
    public class Builder(workerClass: Class<out ListenableWorker>) :
        WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass = workerClass) {
        public override fun buildInternal(): OneTimeWorkRequest {
            // Fails with IllegalArgumentException if backoff criteria were set while the
            // constraints require device idle.
            require(!(backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle)) {
                "Cannot set backoff criteria on an idle mode job"
            }
            return OneTimeWorkRequest(builder = this)
        }
        /**
         * Returns this so inherited fluent setters yield the concrete Builder type.
         */
        override fun self(): Builder = this
    }
}
