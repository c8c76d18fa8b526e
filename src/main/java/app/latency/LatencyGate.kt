/*
 * Tells whether a frame count is strictly above a fixed block limit.
 */
package app.latency

class LatencyGate(private val latencyBlocks: Int) {
  fun exceeds(frameCount: Int): Boolean = frameCount > latencyBlocks
}
