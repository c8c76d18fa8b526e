package items.recycler

import app.audio.model.Track

/** The swipe panel's rename button. */
data class RenameClick(override val track: Track) : RecyclerItem()

/** The swipe panel's share button. */
data class ShareClick(override val track: Track) : RecyclerItem()

/** The swipe panel's delete button. */
data class DeleteClick(override val track: Track) : RecyclerItem()

/** The row's favourite button. */
data class FavoriteClick(override val track: Track) : RecyclerItem()

/** Any tap on a row while selection mode is on. */
data class SelectClick(override val track: Track) : RecyclerItem()

/** A long press on a row or its sound mark. */
data class LongClick(override val track: Track) : RecyclerItem()

/** The row's swipe panel finished opening or closing. */
data class SwipeStateChanged(override val track: Track) : RecyclerItem()

/** A request to open the row's track in the player. */
data class OpenClick(override val track: Track) : RecyclerItem()
