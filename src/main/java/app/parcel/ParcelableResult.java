/*
 * An immutable result that travels as a safe parcel: a status code, an optional PendingIntent, a
 * result code, an extras bundle, a byte payload and a version code. writeToParcel emits them as
 * tagged fields. CREATOR reads them back by the same ids.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriting;
import safeparcel.ParcelableBase;

public class ParcelableResult extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableResult> CREATOR =
            new ParcelableResultCreator();
    public final int statusCode;
    public final PendingIntent pendingIntent;
    public final int resultCode;
    final Bundle extras;
    public final byte[] payload;
    final int versionCode;

    /**
     * The bundle and payload are stored by reference, so whoever passed them in can still change
     * their contents.
     */
    ParcelableResult(int versionCode,
                     int statusCode,
                     PendingIntent pendingIntent,
                     int resultCode,
                     Bundle extras,
                     byte[] payload) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.extras = extras;
        this.payload = payload;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reserves the object header, and finishObjectHeader fills it in at the end. Every field
        // write must sit between these two calls.
        int headerPosition = ParcelWriting.beginObjectHeader(dest);
        // Field ids 1 to 5 and 1000 must stay in step with ParcelableResultCreator, or values will
        // land in the wrong fields when read back.
        ParcelWriting.writeInt(dest, 1, statusCode);
        ParcelWriting.writeParcelable(dest, 2, pendingIntent, flags, false);
        ParcelWriting.writeInt(dest, 3, resultCode);
        ParcelWriting.writeBundle(dest, 4, extras, false);
        ParcelWriting.writeByteArray(dest, 5, payload, false);
        ParcelWriting.writeInt(dest, 1000, versionCode);
        ParcelWriting.finishObjectHeader(dest, headerPosition);
    }
}
