// Stand-in for the Cast SDK's namespace registration options (fields unknown here: written as an empty object).
package app.parcel;

import android.os.Parcel;

public final class NamespaceOptions extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeEmptyObject(parcel);
    }
}
