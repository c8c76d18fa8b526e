/*
 * Names match the result strings that ShareLanviNorFragment passes to setFragmentResult.
 */
package lanvinor

enum class ShareTargetEvent {
    SET_CUSTOM_DIRECTORY,
    SET_ONE_TIME_DIRECTORY,
    CANCEL
}
