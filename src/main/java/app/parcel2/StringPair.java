/*
 * Makes the string pair Parcelable: CREATOR rebuilds instances from a Parcel through the
 * superclass's Parcel constructor, while the public constructor takes the two strings directly.
 */
package app.parcel2;

import app.parcel.ParcelableStringPair;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPair extends ParcelableStringPair {
   public static final Parcelable.Creator<StringPair> CREATOR = new Parcelable.Creator<StringPair>() {
      @Override
      public StringPair createFromParcel(Parcel source) {
         return new StringPair(source);
      }

      @Override
      public StringPair[] newArray(int size) {
         return new StringPair[size];
      }
   };

   public StringPair(String first, String second) {
      super(first, second);
   }

   /**
    * Package-private, so outside code reads parcels only through CREATOR.
    */
   StringPair(Parcel source) {
      super(source);
   }
}
