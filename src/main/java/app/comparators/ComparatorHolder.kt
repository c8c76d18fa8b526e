/*
 * Declares an internal class that only extends FragmentMainRecordingBinding, adding no members of
 * its own.
 */
package app.comparators

internal class ComparatorHolder : FragmentMainRecordingBinding()
