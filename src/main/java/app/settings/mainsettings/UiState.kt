/*
 * Sealed type with exactly two singleton states, so a when over it can be exhaustive.
 */
package app.settings.mainsettings

sealed class UiState {
    object UiStateEmpty : UiState()
    object UiStateFilled : UiState()
}
