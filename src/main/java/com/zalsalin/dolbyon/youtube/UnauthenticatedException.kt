/*
 * Public YoutubeException case that carries no fields and no exception message.
 */
package com.zalsalin.dolbyon.youtube

class UnauthenticatedException : YoutubeException()
