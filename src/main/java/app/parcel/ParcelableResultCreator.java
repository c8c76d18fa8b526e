/*
 * Reads a ParcelableResult back from a safe-parcel stream. It takes the object's end from the
 * header and loops over tagged fields until that end. It then passes the collected values to the
 * package-private ParcelableResult constructor. Field ids mirror ParcelableResult.writeToParcel.
 * Absent fields stay zero or null, and unknown ids are skipped.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableResultCreator implements Parcelable.Creator {
    public ParcelableResultCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Holds field 1, which ParcelableResult stores as statusCode.
        int loginResultCode = 0;
        PendingIntent pendingIntent = null;
        int resultCode = 0;
        Bundle extras = null;
        byte[] payload = null;
        while (parcel.dataPosition() < length) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    loginResultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Field 2 is rebuilt through PendingIntent's own creator, so it stays null
                    // when the writer left it out.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    resultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 5:
                    payload = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that the reads consumed exactly this object's bytes before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, length);
        // Argument order follows the constructor (version first) and not the field-id order.
        return new ParcelableResult(versionCode, loginResultCode, pendingIntent,
                resultCode, extras, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
