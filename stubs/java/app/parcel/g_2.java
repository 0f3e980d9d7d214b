// Stand-in for the Cast SDK's namespace registration options (fields unknown here: written as an empty object).
package app.parcel;

import android.os.Parcel;

public final class g_2 extends r3.a_2 {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        r3.c_2.writeEmptyObject(parcel);
    }
}
