/*
 * Checks, on a Robolectric host, that sharing one exported audio track wraps an ACTION_SEND intent
 * in a system chooser. The test writes a small file under the cache directory and hands it to
 * ShareIntentBuilder with its track id and a TrackFileProvider. It then unwraps the chooser's
 * EXTRA_INTENT and inspects the inner intent's type, content URI, read grant and extras.
 */
package com.zalsalin.ap3.share.internal

import android.content.Intent
import android.net.Uri
import app.export2.ExportType
import app.share.model.LaunchSource
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracks.TrackFileProvider

@RunWith(RobolectricTestRunner::class)
class ShareIntentBuilderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun sharingOneExportedTrackOffersItsFileToAudioAppsThroughTheChooser() {
        val exported = File(app.cacheDir, "Tracks/track-1/Morning take.m4a").apply {
            // The nested track-1 folder does not exist in a fresh cache directory, so writeText
            // would throw without mkdirs first.
            parentFile!!.mkdirs()
            writeText("audio")
        }

        val chooser = ShareIntentBuilder(app, TrackFileProvider(app)).createTracksShareIntent(
            tracksIds = listOf("track-1"),
            filePaths = listOf(exported),
            shareSource = LaunchSource.LIBRARY,
            sharingType = "SHARE_TO_AUDIO_APPS",
            exportFormat = ExportType.AUDIO,
            isHighQualityExport = false,
            artworkPaths = listOf(null),
        )

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra form takes a class argument, and the !! fails the test if
        // the chooser carries no inner intent.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("audio/*", share.type)
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertEquals("com.zalsalin.sessions.fileprovider", stream.authority)
        // Only the end of the decoded path is matched: the track folder and the file name, with
        // its space.
        assertTrue(stream.path!!.endsWith("/track-1/Morning take.m4a"))
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(arrayListOf("track-1"), share.getStringArrayListExtra("android.intent.extra.TRACK_ID"))
        assertEquals("LIBRARY", share.getStringExtra("android.intent.extra.TRACK_ACTION_SOURCE"))
    }
}
