/*
 * Single shared instance, so its stack trace is captured once, when the object is first used.
 */
package com.zalsalin.dolbyon.youtube

object UnknownException : YoutubeException()
