/*
 * Receiving side of the bundle callback: it decodes an incoming Binder call and passes the Bundle
 * to onBundleReceived.
 */
package cast.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.common.BaseStub;
import com.google.android.gms.internal.common.Codecs;

public abstract class BundleCallbackStub extends BaseStub implements BundleCallback {
    public BundleCallbackStub() {
        // The descriptor must match the interface token the sender writes.
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled, and any other code is reported as not handled.
        if (code != 1) {
            return false;
        }
        onBundleReceived(Codecs.createParcelable(data, Bundle.CREATOR));
        return true;
    }
}
