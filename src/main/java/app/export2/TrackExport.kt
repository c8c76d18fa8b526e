package app.export2

import sd.b_2
import sd.q_2

interface TrackExport {
    fun export(config: TrackExporterConfig): b_2
    fun getProgress(): q_2<Float>
    fun cancel()
    fun getStatus(): b_2
}
