// Stand-in for Play services' AbstractSafeParcelable.
package r3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
