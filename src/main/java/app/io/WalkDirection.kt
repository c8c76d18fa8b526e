/*
 * Chooses the order a DirectoryWalk uses; deleteRecursively relies on BOTTOM_UP.
 */
package app.io

enum class WalkDirection {
    TOP_DOWN, BOTTOM_UP
}
