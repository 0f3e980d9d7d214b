// Stand-in for the Cast SDK's ApplicationMetadata (fields unknown here: read and written as an empty object).
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ApplicationMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ApplicationMetadata> CREATOR = new Parcelable.Creator<ApplicationMetadata>() {
        @Override
        public ApplicationMetadata createFromParcel(Parcel parcel) {
            // Skips the whole object; the Cast SDK's ApplicationMetadata reads its fields.
            ParcelReader.skipObject(parcel);
            return new ApplicationMetadata();
        }

        @Override
        public ApplicationMetadata[] newArray(int size) {
            return new ApplicationMetadata[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.writeEmptyObject(parcel);
    }
}
