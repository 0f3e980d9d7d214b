// Stand-in for the Cast SDK's creator of the application status parcelable.
package com.google.android.gms.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import cast.internal.ApplicationStatusData;

public final class ApplicationStatusCreator implements Parcelable.Creator<ApplicationStatusData> {
    @Override
    public ApplicationStatusData createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String status = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header == 2) {
                status = ParcelReader.createString(parcel, header);
            } else {
                ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ApplicationStatusData(status);
    }

    @Override
    public ApplicationStatusData[] newArray(int size) {
        return new ApplicationStatusData[size];
    }
}
