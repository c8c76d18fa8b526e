package com.zalsalin.sessions.networking.youtube

/**
 * A YoutubeException subtype with no state of its own, recognized only by type.
 */
class InvalidTokenException : YoutubeException()
