/*
 * Builds a one-line summary of live stream counters, putting each localized label straight before
 * its count text and joining the three pairs with commas.
 */
@file:JvmName("LabelFormatter")

package app.label

import android.content.Context
import app.fragment.StringResources
import livestream.profile.LiveStreamCounters

fun LiveStreamCounters.formatSummary(context: Context): String {
    val viewers = context.getString(StringResources.viewers_label)
    val reactions = context.getString(StringResources.reactions_label)
    val comments = context.getString(StringResources.comments_label)
    return "$viewers$viewersCountText, $reactions$reactionsCountText, $comments$commentsCountText"
}
