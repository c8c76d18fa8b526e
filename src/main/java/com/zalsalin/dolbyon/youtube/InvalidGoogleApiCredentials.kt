/*
 * Public YoutubeException case without fields, so callers can match it only by its type.
 */
package com.zalsalin.dolbyon.youtube

class InvalidGoogleApiCredentials : YoutubeException()
