// Stand-in for the Cast SDK's EqualizerSettings (fields unknown here: read and written as an empty object).
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EqualizerSettings extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EqualizerSettings> CREATOR = new Parcelable.Creator<EqualizerSettings>() {
        @Override
        public EqualizerSettings createFromParcel(Parcel parcel) {
            ParcelReader.skipObject(parcel);
            return new EqualizerSettings();
        }

        @Override
        public EqualizerSettings[] newArray(int size) {
            return new EqualizerSettings[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.writeEmptyObject(parcel);
    }
}
