package app.audio.model

import org.threeten.bp.OffsetDateTime
import android.os.Parcel
import android.os.Parcelable

/** Stores the label used for a soundcheck track. */
private const val SOUNDCHECK_TRACK_LABEL = "Soundcheck"

data class Track(
  var trackId: String = "",
  var creationSessionId: String = "",
  var title: String = "",
  var inputAudioPath: String? = null,
  var inputVideoPath: String? = null,
  var outputPath: String? = null,
  var thumbnailPath: String? = null,
  var date: OffsetDateTime? = null,
  var durationUs: Long = 0L,
  var fileSizeInMb: Int = 0,
  var isVideo: Boolean = false,
  var isSoundCheckVideo: Boolean = false,
  var isLossless: Boolean = false,
  var isExported: Boolean = false,
  var isFavorite: Boolean = false,
  var isNoiseReductionAvailable: Boolean = false,
  var areAllFilesSavedToDisk: Boolean = false,
  var noiseDurationUs: Long = 0,
  var demoTrackIdentifier: String? = null,
  var inputArtworkPath: String? = null,
  var artemisVersion: String? = null,
  var tags: String = "",
  var trackTweaks: TrackTweaks? = null,
  var recordingEnvironment: RecordingEnvironment? = null
) : Parcelable {

  companion object TrackCompanion {
    @JvmField
    val CREATOR: Parcelable.Creator<Track> = TrackCreator()

    /**
     * For example, trackLabel(3) returns "Track 3"; the number is not range-checked.
     */
    fun trackLabel(trackNumber: Int): String = "Track $trackNumber"

    fun soundcheckLabel(): String = SOUNDCHECK_TRACK_LABEL
  }

  /**
   * Only null counts as absent, so an empty identifier still makes this true.
   */
  val hasDemoTrackIdentifier: Boolean
    get() = demoTrackIdentifier != null

  fun hasInputArtworkPath(): Boolean = inputArtworkPath != null

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Fields are written in a fixed order that createFromParcel reads back by position; adding or
    // reordering a write without the same change there shifts every later field.
    parcel.writeString(trackId)
    parcel.writeString(creationSessionId)
    parcel.writeString(title)
    parcel.writeString(inputAudioPath)
    parcel.writeString(inputVideoPath)
    parcel.writeString(outputPath)
    parcel.writeString(thumbnailPath)
    parcel.writeSerializable(date)
    parcel.writeLong(durationUs)
    parcel.writeInt(fileSizeInMb)
    // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
    parcel.writeInt(if (isVideo) 1 else 0)
    parcel.writeInt(if (isSoundCheckVideo) 1 else 0)
    parcel.writeInt(if (isLossless) 1 else 0)
    parcel.writeInt(if (isExported) 1 else 0)
    parcel.writeInt(if (isFavorite) 1 else 0)
    parcel.writeInt(if (isNoiseReductionAvailable) 1 else 0)
    parcel.writeInt(if (areAllFilesSavedToDisk) 1 else 0)
    parcel.writeLong(noiseDurationUs)
    parcel.writeString(demoTrackIdentifier)
    parcel.writeString(inputArtworkPath)
    parcel.writeString(artemisVersion)
    parcel.writeString(tags)
    // A leading 1 or 0 tells the reader whether the nested object's fields follow;
    // recordingEnvironment uses the same scheme.
    if (trackTweaks != null) {
      parcel.writeInt(1)
      trackTweaks!!.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
    if (recordingEnvironment != null) {
      parcel.writeInt(1)
      recordingEnvironment!!.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int = 0

  class TrackCreator : Parcelable.Creator<Track> {
    public override fun createFromParcel(parcel: Parcel): Track {
      return Track(
        trackId = parcel.readString()!!,
        creationSessionId = parcel.readString()!!,
        title = parcel.readString()!!,
        inputAudioPath = parcel.readString(),
        inputVideoPath = parcel.readString(),
        outputPath = parcel.readString(),
        thumbnailPath = parcel.readString(),
        date = parcel.readSerializable() as OffsetDateTime?,
        durationUs = parcel.readLong(),
        fileSizeInMb = parcel.readInt(),
        isVideo = parcel.readInt() != 0,
        isSoundCheckVideo = parcel.readInt() != 0,
        isLossless = parcel.readInt() != 0,
        isExported = parcel.readInt() != 0,
        isFavorite = parcel.readInt() != 0,
        isNoiseReductionAvailable = parcel.readInt() != 0,
        areAllFilesSavedToDisk = parcel.readInt() != 0,
        noiseDurationUs = parcel.readLong(),
        demoTrackIdentifier = parcel.readString(),
        inputArtworkPath = parcel.readString(),
        artemisVersion = parcel.readString(),
        tags = parcel.readString()!!,
        trackTweaks = if (parcel.readInt() != 0) TrackTweaks.CREATOR.createFromParcel(parcel) else null,
        recordingEnvironment = if (parcel.readInt() != 0) RecordingEnvironment.CREATOR.createFromParcel(parcel) else null
      )
    }

    public override fun newArray(size: Int): Array<Track?> = arrayOfNulls(size)
  }
}
