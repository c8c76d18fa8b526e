/*
 * Public YoutubeException case with no fields, so callers can match it only by its type.
 */
package com.zalsalin.dolbyon.youtube

class UserCanceledSigningIn : YoutubeException()
