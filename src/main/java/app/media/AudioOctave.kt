/*
 * Holds one octave band's frequency and dB level and writes them as two floats, freq then level.
 * createFromParcel reads them back in that same order, which AudioMeasurement relies on when it
 * reads each octave inline from its own Parcel.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable

/**
 * @param freq Octave frequency measured
 * @param level Level of the octave in dB
 */
data class AudioOctave(val freq: Float, val level: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(freq)
        parcel.writeFloat(level)
    }

    companion object CREATOR : Parcelable.Creator<AudioOctave> {
        override fun createFromParcel(parcel: Parcel): AudioOctave {
            return AudioOctave(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<AudioOctave?> {
            return arrayOfNulls(size)
        }
    }
}
