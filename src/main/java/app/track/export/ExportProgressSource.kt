package app.track.export

import sd.q_2

/**
 * dispose() releases the export's subscriptions; isDisposed() then reports true.
 */
interface ExportProgressSource {
	fun isDisposed(): Boolean
	fun dispose()
	fun observeComplete(): q_2<Boolean>
	fun observeProgress(): q_2<Float>
}
