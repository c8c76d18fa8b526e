/*
 * Implements WorkState by pairing LiveData of work state with a future of the state result.
 */
package work.request

import androidx.lifecycle.LiveData
import com.google.common.util.concurrent.ListenableFuture

internal class StateFuture(
    private val state: LiveData<WorkState.State>,
    override val future: ListenableFuture<WorkState.State.Result>
) : WorkState
