/*
 * Sealed base of the exception cases in this package, so a when over it can be exhaustive; it sets
 * no message or cause.
 */
package com.zalsalin.dolbyon.youtube

sealed class YoutubeException : Exception()
