package com.zalsalin.sessions.networking.youtube

/**
 * A field-less YoutubeException subtype; callers can distinguish it only by type.
 */
class ExceededQuotaException : YoutubeException()
