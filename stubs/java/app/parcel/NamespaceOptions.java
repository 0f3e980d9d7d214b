// Stand-in for the Cast SDK's namespace registration options (fields unknown here: written as an empty object).
package app.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamespaceOptions extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.writeEmptyObject(parcel);
    }
}
