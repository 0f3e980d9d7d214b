// Stand-in for the Cast SDK's client implementation (device, listener, namespace callbacks, status).
package k3;

import app.parcel.e_2;
import cast.internal.TaggedLogger;

import java.util.HashMap;
import java.util.Map;

public class a0_2 {
    public static TaggedLogger t = new TaggedLogger("CastClientImpl");

    public final Object b;
    public final g3.e_2.c_2 c;
    /** Namespace callbacks; also the lock for them. */
    public final Map<String, e_2.d_2> d = new HashMap<>();
    public String h;
    public boolean j = true;

    public a0_2(Object device, g3.e_2.c_2 listener) {
        this.b = device;
        this.c = listener;
    }
}
