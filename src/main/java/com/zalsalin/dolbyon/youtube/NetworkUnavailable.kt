/*
 * Module-internal YoutubeException case with no fields and no exception message.
 */
package com.zalsalin.dolbyon.youtube

internal class NetworkUnavailable : YoutubeException()
