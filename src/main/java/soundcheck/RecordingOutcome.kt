/*
 * Lists how a recording attempt can end. Each constant is parcelled by writing its name as a
 * string and rebuilt by looking that name up again.
 */
package soundcheck

import android.os.Parcel
import android.os.Parcelable

enum class RecordingOutcome : Parcelable {
    RECORDED,
    CANCELED,
    CANCELED_WHILE_RECORDING;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecordingOutcome> =
            object : Parcelable.Creator<RecordingOutcome> {

                override fun createFromParcel(parcel: Parcel): RecordingOutcome {
                    // The `!!` throws if no string was written, and valueOf throws
                    // IllegalArgumentException for an unknown name, so renaming a constant breaks
                    // reading older parcels.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<RecordingOutcome?> =
                    arrayOfNulls(size)
            }
    }
}
