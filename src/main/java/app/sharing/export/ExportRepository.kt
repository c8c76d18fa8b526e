package app.sharing.export

interface ExportRepository {
    /**
     * Progress is looked up by both track id and email.
     */
    fun observeProgress(trackId: String, email: String): sd.q_2<Double>
    fun getExportStatus(trackId: String): sd.b_2
    fun cancelExport()
}
