/*
 * Bundles one measurement instant (a microsecond timestamp, a clipping flag, per-channel levels
 * and octave levels) and flattens it into a Parcel. Writing and reading must follow the same
 * order: timestamp, clipping as an int, level count then each level, octave count then each
 * octave.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable

/**
 * @param timestampUs The timestamp of the measurement
 * @param isClipping true if audio clipping takes place
 * @param audioLevels List of measured audio levels
 * @param octaves List of measured audio octaves
 */
data class AudioMeasurement(
    val timestampUs: Long,
    val isClipping: Boolean,
    val audioLevels: List<AudioLevel>,
    val octaves: List<AudioOctave>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestampUs)
        // Stored as an int, which createFromParcel reads back as true for any nonzero value.
        parcel.writeInt(if (isClipping) 1 else 0)
        // Each list is prefixed with its size so the reader knows how many element records to read
        // before the next field.
        parcel.writeInt(audioLevels.size)
        audioLevels.forEach { it -> it.writeToParcel(parcel, flags) }
        parcel.writeInt(octaves.size)
        octaves.forEach { it -> it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AudioMeasurement> {
        override fun createFromParcel(parcel: Parcel): AudioMeasurement {
            val timestampUs = parcel.readLong()
            val isClipping = parcel.readInt() != 0
            val numDataChannels = parcel.readInt()
            // The count read becomes the initial capacity; a count of zero yields an empty list
            // and the loop runs no times.
            val audioLevels = ArrayList<AudioLevel>(numDataChannels)
            for (i in 0 until numDataChannels)
                audioLevels.add(AudioLevel.createFromParcel(parcel))
            val numOctaves = parcel.readInt()
            val octaves = ArrayList<AudioOctave>(numOctaves)
            for (i in 0 until numOctaves)
                octaves.add(AudioOctave.createFromParcel(parcel))
            return AudioMeasurement(timestampUs, isClipping, audioLevels, octaves)
        }

        override fun newArray(size: Int): Array<AudioMeasurement?> {
            return arrayOfNulls(size)
        }
    }
}
