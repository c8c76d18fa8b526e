/*
 * Streaming services as a Parcelable enum: writing stores the constant's name and the creator
 * restores it by name, so the numeric id is never parceled.
 */
package app.share.model

import android.os.Parcel
import android.os.Parcelable

enum class StreamService(val id: Int) : Parcelable {
    TWITCH(1), CUSTOM_RTMP(2), YOUTUBE(3);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<StreamService> {
        override fun createFromParcel(parcel: Parcel): StreamService {
            // This throws if the string read is null or is not a constant name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StreamService?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamService> = ParcelCreator()
    }
}
