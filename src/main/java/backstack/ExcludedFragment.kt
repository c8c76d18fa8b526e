package backstack

/**
 * Marks a fragment shown over the screens (a dialog, a tooltip) that BackStackListener leaves out,
 * so the screen below still counts as the last one.
 */
interface ExcludedFragment
