/*
 * Three selection states an item can be in, including not selectable at all.
 */
package app.selection

enum class SelectionState {
    SELECTED,
    NOT_SELECTED,
    NOT_SELECTABLE
}
