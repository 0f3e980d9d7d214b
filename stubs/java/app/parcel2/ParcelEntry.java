// Stand-in for a Play-services list entry parcelable (fields unknown here: read and written as an empty object).
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelEntry> CREATOR = new Parcelable.Creator<ParcelEntry>() {
        @Override
        public ParcelEntry createFromParcel(Parcel parcel) {
            ParcelReader.skipObject(parcel);
            return new ParcelEntry();
        }

        @Override
        public ParcelEntry[] newArray(int size) {
            return new ParcelEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.writeEmptyObject(parcel);
    }
}
