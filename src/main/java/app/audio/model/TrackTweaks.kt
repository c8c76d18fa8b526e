/*
 * Holds a track's processing state (raw analysis bytes, an optional trim range, and the
 * recommended and applied tweaks) and moves it across Android parcels by hand. writeToParcel and
 * TrackTweaksCreator must agree field by field. The byte array goes first, then each nullable
 * object is preceded by an int flag, 0 for absent and 1 for present. equals and hashCode replace
 * the data-class defaults so that the byte array is compared by content.
 */
package app.audio.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TrackTweaks(
    var analysisData: ByteArray? = null,
    var trimRange: TimeRange? = null,
    var recommendedTweak: CysaFen? = null,
    var tweak: CysaFen? = null,
) : Parcelable {
    class TrackTweaksCreator: Parcelable.Creator<TrackTweaks> {
        /**
         * Reads in exactly the order writeToParcel writes. A nonzero flag means the object's own
         * fields follow, so one flag read out of place would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): TrackTweaks {
            return TrackTweaks(
                analysisData = parcel.createByteArray(),
                trimRange =
                if (parcel.readInt() != 0)
                    parcelableCreator<TimeRange>().createFromParcel(parcel)
                else
                    null,
                recommendedTweak = if (parcel.readInt() != 0)
                    parcelableCreator<CysaFen>().createFromParcel(parcel)
                else
                    null,

                tweak = if (parcel.readInt() != 0)
                    parcelableCreator<CysaFen>().createFromParcel(parcel)
                else
                    null,
            )
        }

        /**
         * Used by the platform to build typed arrays for parcelled lists; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<TrackTweaks?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    // The analysis data is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TrackTweaks
        val analysisData = this.analysisData
        if (analysisData != null) {
            val otherAnalysisData = other.analysisData ?: return false
            if (!analysisData.contentEquals(otherAnalysisData)) return false
        } else if (other.analysisData != null) return false
        if (trimRange != other.trimRange) return false
        if (recommendedTweak != other.recommendedTweak) return false
        if (tweak != other.tweak) return false
        return true
    }

    /**
     * Mirrors equals: contentHashCode makes two arrays with the same bytes hash alike, and each
     * null field adds 0 before the multiply by 31.
     */
    override fun hashCode(): Int {
        var result = analysisData?.contentHashCode() ?: 0
        result = 31 * result + (trimRange?.hashCode() ?: 0)
        result = 31 * result + (recommendedTweak?.hashCode() ?: 0)
        result = 31 * result + (tweak?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeByteArray records a null array as absent, and createByteArray restores it as null,
        // so this field needs no separate flag.
        parcel.writeByteArray(this.analysisData)
        val trimRange = this.trimRange
        if (trimRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trimRange.writeToParcel(parcel, flags)
        }
        val recommendedTweak = this.recommendedTweak
        if (recommendedTweak == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recommendedTweak.writeToParcel(parcel, flags)
        }
        val tweak = this.tweak
        if (tweak == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tweak.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the platform looks for the
         * creator when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackTweaks> = TrackTweaksCreator()
    }
}
