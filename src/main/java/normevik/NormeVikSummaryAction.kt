/*
 * One-shot actions sent from the summary view model to its fragment.
 */
package normevik

sealed class NormeVikSummaryAction {
    class ShareLink(val url: String) : NormeVikSummaryAction()
}
