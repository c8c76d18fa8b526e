/*
 * A single shared instance, so each use refers to the same exception object.
 */
package com.zalsalin.sessions.networking.youtube

object UnknownException : YoutubeException()
