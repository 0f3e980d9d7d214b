/*
 * Binder interface with a single callback that receives a Bundle.
 */
package cast.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onBundleReceived(Bundle bundle);
}
