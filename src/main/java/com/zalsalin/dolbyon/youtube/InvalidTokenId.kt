/*
 * Public YoutubeException case with no data, so callers can tell it apart only by its type.
 */
package com.zalsalin.dolbyon.youtube

class InvalidTokenId : YoutubeException()
