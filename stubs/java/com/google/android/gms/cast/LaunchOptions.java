// Stand-in for the Cast SDK's LaunchOptions (fields unknown here: written as an empty object).
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LaunchOptions extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.writeEmptyObject(parcel);
    }
}
