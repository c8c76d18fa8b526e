// Stand-in for AndroidSwipeLayout's SimpleSwipeListener (com.daimajia.swipe): a listener that
// does nothing until a callback is overridden.
package com.daimajia.swipe

open class SimpleSwipeListener : SwipeLayout.SwipeListener {
    override fun onOpen(layout: SwipeLayout) = Unit

    override fun onClose(layout: SwipeLayout) = Unit
}
