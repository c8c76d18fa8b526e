/*
 * Shorthand for starting a DirectoryWalk from a file in a chosen direction.
 */
package app.io

import java.io.File

fun File.walk(direction: WalkDirection): DirectoryWalk = DirectoryWalk(this, direction)

fun File.walkBottomUp(): DirectoryWalk = walk(WalkDirection.BOTTOM_UP)
