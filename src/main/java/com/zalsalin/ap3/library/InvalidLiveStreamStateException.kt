package com.zalsalin.ap3.library

/**
 * A sample reached the stream while it could not take one.
 */
class InvalidLiveStreamStateException(val reason: String) : IllegalStateException(reason)
