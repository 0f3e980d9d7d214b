// Stand-in for the Cast SDK's Cast class: ApplicationConnectionResult and MessageReceivedCallback.
package app.parcel;

import com.google.android.gms.common.api.Status;

public final class e_2 {
    public interface a_2 {
        boolean c();
        String d();
        Status e();
        app.parcel.d_2 f();
        String getSessionId();
    }

    public interface d_2 {
        void a(Object device, String namespace, String message);
    }
}
