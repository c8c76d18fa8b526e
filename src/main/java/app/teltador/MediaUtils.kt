package app.teltador

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.webkit.MimeTypeMap
import com.zalsalin.arosdk.platformwrapper.SdkInfo
import java.util.Locale

/**
 * Creates a decoder for the specified media format.
 * @return A valid decoder or null.
 * */
internal fun MediaCodecList.createDecoder(format: MediaFormat): MediaCodec? {
  // Tries the codec list's match for the full format first, then any decoder for the MIME type; if
  // creation throws, the result is null.
  return try {
    findDecoderForFormat(format)?.let { name ->
      MediaCodec.createByCodecName(name)
    } ?: format.getString(MediaFormat.KEY_MIME)?.let {
      MediaCodec.createDecoderByType(it)
    }
  } catch (e: Exception) {
    e.printStackTrace()
    null
  }?.let { decoder ->
    return try {
      // This key must be set before configure for it to take effect.
      if (format.getString(MediaFormat.KEY_MIME) == MediaFormat.MIMETYPE_AUDIO_AAC) {
        // Limit the AAC decoder output to stereo.
        format.setInteger(MediaFormat.KEY_AAC_MAX_OUTPUT_CHANNEL_COUNT, 2)
      }

      // If configure or start fails, the decoder is released before null is returned, so no codec
      // is left open.
      decoder.configure(format, null, null, 0)
      decoder.start()
      decoder
    } catch (e: Exception) {
      e.printStackTrace()
      decoder.release()
      null
    }
  }
}

internal fun Uri.getMimeType(): String? {
  // The extension is lower-cased so that "MP3" finds the same entry as "mp3".
  return MimeTypeMap.getFileExtensionFromUrl(this.toString()).let {
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.getDefault()))
  }
}

/**
 * Selects audio and video tracks from an extractor
 * @return A pair containing the track indexes.  Value can be null.
 * */
internal fun MediaExtractor.selectAudioAndVideoTracks() : Pair<Int?, Int?> {
  var audio: Int? = null
  var video: Int? = null

  try {
    for (i in 0 until trackCount) {
      val mime = getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue

      // Only the first audio track and the first video track are selected; matching is by
      // substring of the MIME type.
      if (audio == null && mime.contains("audio")) {
        audio = i
        selectTrack(i)
      } else if (video == null && mime.contains("video")) {
        video = i
        selectTrack(i)
      }

      if (audio != null && video != null) {
        break
      }
    }
  } catch (e: Exception) {
    // If this fails, any tracks already found are still returned.
    e.printStackTrace()
  }

  return Pair(audio, video)
}

/**
 * Helper to catch exceptions.
 * */
fun MediaExtractor.setDataSource(uri: Uri, context: Context) = try {
  setDataSource(context, uri, null)
  true
} catch (e: Exception) {
  e.printStackTrace()
  false
}

fun MediaFormat.isAacHighEfficiency(): Boolean {
  if (!this.containsKey(MediaFormat.KEY_AAC_PROFILE)) return false

  return listOf(
    MediaCodecInfo.CodecProfileLevel.AACObjectHE,
    MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS
  ).contains(getInteger(MediaFormat.KEY_AAC_PROFILE))
}

fun MediaFormat.getSupportedSampleRate(): ExportCommand {
  if (SdkInfo.samplingRates.isEmpty()) return ExportCommand.CancelCommand
  // A format without a sample rate keeps 0 here, which leads to FinishCommand unless SdkInfo.samplingRates
  // contains 0.
  var srInt = 0
  if (this.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
    srInt = getInteger(MediaFormat.KEY_SAMPLE_RATE)
    if (isAacHighEfficiency()) {
      srInt *= 2
    }
  }

  // 11025 and 22050 divide 44100 evenly, and the others divide 48000, so each maps within its own
  // rate family.
  val mappings = mapOf(
    8000 to 48000,
    11025 to 44100,
    12000 to 48000,
    16000 to 48000,
    22050 to 44100,
    24000 to 48000,
    32000 to 48000
  )
  val mappingsRequiresSync = mapOf(
    96000 to 48000,
    176400 to 44100,
    192000 to 48000
  )

  return when {
    /* Rate is supported as is. */
    srInt in SdkInfo.samplingRates -> ExportCommand.CancelCommand
    /* Lower rate, mapped to a supported one. */
    srInt in mappings -> ExportCommand.ResizeCommand(mappings.getValue(srInt))
    /* Higher rate, mapped to a supported one. */
    srInt in mappingsRequiresSync -> ExportCommand.SeekCommand(mappingsRequiresSync.getValue(srInt))
    /* Rate without a mapping. */
    else -> ExportCommand.FinishCommand
  }
}
