package cast.internal;

import android.os.Bundle;
import android.os.Parcel;

import app.schema.a_2;
import app.schema.r_2;

public abstract class BundleCallbackStub extends a_2 implements BundleCallback {
    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean p1(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction 1 carries a Bundle. Other codes return false as not handled.
        if (code != 1) {
            return false;
        }
        onBundleReceived(r_2.a(data, Bundle.CREATOR));
        return true;
    }
}
