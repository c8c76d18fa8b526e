/*
 * Module-internal YoutubeException case that keeps its text in youtubeMessage, because
 * Exception.message stays null.
 */
package com.zalsalin.dolbyon.youtube

internal class GenericYoutubeException(val youtubeMessage: String) : YoutubeException()
