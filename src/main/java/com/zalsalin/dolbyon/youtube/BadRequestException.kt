/*
 * Module-internal YoutubeException case that carries no data of its own.
 */
package com.zalsalin.dolbyon.youtube

internal class BadRequestException : YoutubeException()
