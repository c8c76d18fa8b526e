/*
 * Declares the two streams an audio observer exposes: clipping flags and level lists.
 */
package app.audio.measure

import app.media.AudioLevel
import kotlinx.coroutines.flow.Flow

interface AudioMeasureObserver {

    fun observeClipping(): Flow<Boolean>

    fun observeMeasures(): Flow<List<AudioLevel>>
}
