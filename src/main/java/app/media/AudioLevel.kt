package app.media

import android.os.Parcel
import android.os.Parcelable

/**
 * @param averageDB Average audio level in dB.
 * @param peakDB Peak audio level in dB.
 */
data class AudioLevel(val averageDB: Float, val peakDB: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(averageDB)
        parcel.writeFloat(peakDB)
    }

    /**
     * The companion must be named CREATOR so Android can find the creator when reading a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AudioLevel> {
        override fun createFromParcel(parcel: Parcel): AudioLevel {
            // Arguments are read left to right, matching the write order: averageDB, then peakDB.
            return AudioLevel(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<AudioLevel?> {
            return arrayOfNulls(size)
        }
    }
}
