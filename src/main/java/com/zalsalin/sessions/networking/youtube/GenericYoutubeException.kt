package com.zalsalin.sessions.networking.youtube

/**
 * A YoutubeException subtype that carries a message string in youtubeMessage.
 */
class GenericYoutubeException(val youtubeMessage: String) : YoutubeException()
