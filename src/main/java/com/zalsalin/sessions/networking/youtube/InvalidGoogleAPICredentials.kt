package com.zalsalin.sessions.networking.youtube

/**
 * A field-less YoutubeException subtype; catching code identifies it solely by its class.
 */
class InvalidGoogleAPICredentials : YoutubeException()
