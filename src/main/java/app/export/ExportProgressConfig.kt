/*
 * Packs the settings and state of one export run into a Parcelable so it can be passed between
 * Android components. writeToParcel writes the six fields in a fixed order, and CREATOR reads them
 * back in exactly that order, so both must change together.
 */
package app.export

import android.os.Parcel
import android.os.Parcelable

data class ExportProgressConfig(
    val sessionId: String?,
    val actionSource: String,
    val targetType: String,
    val isHighExportingQuality: Boolean,
    val exportState: ExportState,
    val tracks: ArrayList<String>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(actionSource)
        parcel.writeString(targetType)
        // Parcel has no boolean helper here, so the flag is stored as 1 or 0, and any nonzero int
        // reads back as true.
        parcel.writeInt(if (isHighExportingQuality) 1 else 0)
        // The enum travels as its name, and valueOf throws IllegalArgumentException if the name
        // read back matches no constant.
        parcel.writeString(exportState.name)
        parcel.writeStringList(tracks)
    }

    companion object CREATOR : Parcelable.Creator<ExportProgressConfig> {
        override fun createFromParcel(parcel: Parcel) = ExportProgressConfig(
            sessionId = parcel.readString(),
            actionSource = parcel.readString()!!,
            targetType = parcel.readString()!!,
            isHighExportingQuality = parcel.readInt() != 0,
            exportState = ExportState.valueOf(parcel.readString()!!),
            tracks = parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<ExportProgressConfig?> {
            return arrayOfNulls(size)
        }
    }
}
