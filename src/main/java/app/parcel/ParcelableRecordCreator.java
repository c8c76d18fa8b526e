/*
 * Rebuilds a ParcelableRecord from a parcel in the safe-parcel layout. It reads the object header
 * to learn where this object ends, then reads tagged fields in any order until that end. Fields
 * that never appear keep their defaults of zero or null, and unknown field ids are skipped.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableRecordCreator implements Parcelable.Creator {
    public ParcelableRecordCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is this object's end position, so the loop stops at the object's
        // boundary and not at the end of the whole parcel.
        int length = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int resultCode = 0;
        long lastResultTimestamp = 0;
        String type = null;
        byte[] payload = null;
        Bundle extras = null;
        while (parcel.dataPosition() < length) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each header carries a field id, and ids 1 to 5 and 1000 map to record fields. If an
            // id appears twice, the later value overwrites the earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    lastResultTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    payload = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a writer add fields without breaking this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the object's end before the record is built.
        SafeParcelReader.ensureAtEnd(parcel, length);
        // The constructor takes the version code first, which is not the order of the field ids.
        return new ParcelableRecord(versionCode, type, resultCode, lastResultTimestamp,
                payload, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableRecord[size];
    }
}
