/*
 * Contract for a seconds counter that can be observed as formatted text and stopped.
 */
package app.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface ElapsedTimer {
    val elapsedSeconds: Long
    fun observeFormatted(coroutineScope: CoroutineScope): Flow<String>
    fun stop()
}
