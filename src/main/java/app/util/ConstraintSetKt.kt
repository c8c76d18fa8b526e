/*
 * Shorthand extensions on ConstraintSet that each call connect with fixed sides. The function name
 * states which side of startId attaches to which side of endId, so call sites skip the side
 * constants.
 */
package app.util

import androidx.constraintlayout.widget.ConstraintSet

/**
 * For example, connectBottomToTop(a, b) attaches a's bottom to b's top, stacking a above b. No
 * margin is passed.
 */
inline fun ConstraintSet.connectBottomToBottom(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.BOTTOM, endId, ConstraintSet.BOTTOM)

inline fun ConstraintSet.connectBottomToTop(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.BOTTOM, endId, ConstraintSet.TOP)

inline fun ConstraintSet.connectEndToEnd(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.END, endId, ConstraintSet.END)

inline fun ConstraintSet.connectEndToStart(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.END, endId, ConstraintSet.START)

inline fun ConstraintSet.connectStartToEnd(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.START, endId, ConstraintSet.END)

inline fun ConstraintSet.connectStartToStart(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.START, endId, ConstraintSet.START)

inline fun ConstraintSet.connectTopToBottom(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.TOP, endId, ConstraintSet.BOTTOM)

inline fun ConstraintSet.connectTopToTop(startId: Int, endId: Int) =
  connect(startId, ConstraintSet.TOP, endId, ConstraintSet.TOP)
