package com.zalsalin.dolbyon.youtube

/**
 * The user has not enabled livestreaming.
 */
internal class LivestreamingNotEnabledException : YoutubeException()
