// Stand-in for the Cast SDK's ApplicationMetadata (fields unknown here: read and written as an empty object).
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import r3.c_2;

public final class d_2 extends r3.a_2 {
    public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel parcel) {
            ParcelReader.skipObject(parcel);
            return new d_2();
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        c_2.writeEmptyObject(parcel);
    }
}
