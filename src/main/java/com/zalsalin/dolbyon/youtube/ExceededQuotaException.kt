/*
 * Public YoutubeException case with no fields, so callers can tell it apart only by its type.
 */
package com.zalsalin.dolbyon.youtube

class ExceededQuotaException: YoutubeException()
