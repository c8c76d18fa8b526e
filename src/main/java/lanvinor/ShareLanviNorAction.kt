package lanvinor

/**
 * App actions for [ShareLanviNorViewModel]
 */
sealed class ShareLanviNorAction {
    /**
     * Positive selects a custom directory in the fragment, negative a one-time one.
     */
    object PositiveAction : ShareLanviNorAction()
    object NegativeAction : ShareLanviNorAction()
}
