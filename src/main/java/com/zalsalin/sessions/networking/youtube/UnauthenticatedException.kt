/*
 * A YoutubeException subtype that adds no state of its own.
 */
package com.zalsalin.sessions.networking.youtube

class UnauthenticatedException : YoutubeException()
