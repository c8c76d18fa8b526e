/*
 * Attaches a SavedStateOwner to a view as a tag, and passing null clears it.
 */
package app.ids

import android.view.View

fun View.setViewTreeSavedStateOwner(owner: SavedStateOwner?) {
    setTag(ViewIds.viewId, owner)
}
