// Stand-in for the Cast SDK's LaunchOptions (fields unknown here: written as an empty object).
package com.google.android.gms.cast;

import android.os.Parcel;

public final class LaunchOptions extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeEmptyObject(parcel);
    }
}
