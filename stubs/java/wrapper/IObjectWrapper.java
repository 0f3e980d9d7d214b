// Stand-in for Play services' com.google.android.gms.dynamic.IObjectWrapper.
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.BaseStub;

public interface IObjectWrapper extends IInterface {
    abstract class Stub extends BaseStub implements IObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return () -> binder;
        }
    }
}
