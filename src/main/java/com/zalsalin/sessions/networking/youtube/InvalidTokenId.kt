package com.zalsalin.sessions.networking.youtube

/**
 * A YoutubeException subtype without fields; its class alone carries the meaning.
 */
class InvalidTokenId : YoutubeException()
