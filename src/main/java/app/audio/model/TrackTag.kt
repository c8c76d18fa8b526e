/*
 * Links a tag string to a track id under a numeric id that defaults to 0, and parcels the three
 * fields in the order id, trackId, tag.
 */
package app.audio.model

import android.os.Parcel
import android.os.Parcelable

data class TrackTag(
  val id: Long = 0L,
  val trackId: String,
  val tag: String
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(id)
    dest.writeString(trackId)
    dest.writeString(tag)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<TrackTag> {
    /**
     * Reads the fields in the same order they were written; a null string in either slot throws
     * through !!.
     */
    override fun createFromParcel(parcel: Parcel): TrackTag =
      TrackTag(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
    override fun newArray(size: Int): Array<TrackTag?> = arrayOfNulls(size)
  }
}
