/*
 * Public YoutubeException case without fields; each construction makes a new instance.
 */
package com.zalsalin.dolbyon.youtube

class InvalidTokenException : YoutubeException()
