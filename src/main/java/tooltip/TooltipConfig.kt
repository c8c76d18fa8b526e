/*
 * A Parcelable description of one tooltip: the point to aim at, the side to show on, the pointer
 * placement, the title, the icon and the optional message. writeToParcel and createFromParcel must
 * handle the fields in exactly the same order. Changing a field or its order in one means changing
 * the other.
 */
package tooltip

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TooltipConfig(
    val pointPositionX: Int,
    val pointPositionY: Int,
    val alignment: TooltipAlignment,
    val pointerPosition: PointerPosition,
    val contentMessage: String? = null,
    val contentMessageId: Int? = null,
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(pointPositionX)
        writeInt(pointPositionY)
        // Enums are written by name and read back with valueOf. Renaming a constant therefore
        // makes parcels written before the rename fail to read, because valueOf throws
        // IllegalArgumentException.
        writeString(alignment.name)
        writeString(pointerPosition.name)
        writeString(contentMessage)
        // Presence flag followed by the value
        if (contentMessageId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(contentMessageId)
        }
        writeInt(titleRes)
        writeInt(iconRes)
    }

    companion object CREATOR : Parcelable.Creator<TooltipConfig> {
        override fun createFromParcel(parcel: Parcel): TooltipConfig = parcel.run {
            // Named arguments are still evaluated in source order, which matches the write order.
            // For contentMessageId the presence flag is read first, and only a non-zero flag
            // consumes the next int. Example: a flag of 1 followed by 42 yields 42, while a flag
            // of 0 yields null and leaves titleRes as the next int.
            TooltipConfig(
                pointPositionX = readInt(),
                pointPositionY = readInt(),
                alignment = TooltipAlignment.valueOf(readString()!!),
                pointerPosition = PointerPosition.valueOf(readString()!!),
                contentMessage = readString(),
                contentMessageId = if (readInt() == 0) null else readInt(),
                titleRes = readInt(),
                iconRes = readInt()
            )
        }

        override fun newArray(size: Int): Array<TooltipConfig?> = arrayOfNulls(size)
    }
}
