// Stand-in for the Cast SDK's ICastDeviceControllerListener interface.
package k3;

import android.os.IInterface;

import app.parcel.d_2;
import cast.internal.ApplicationStatusData;

public interface i_2 extends IInterface {
    void q0(int disconnectReason);
    void a(d_2 metadata, String applicationStatus, String sessionId, boolean wasLaunched);
    void b(int statusCode);
    void u(String statusText, double volume, boolean muted);
    void v0(String namespace, String message);
    void H(String namespace, byte[] payload);
    void c0(int statusCode);
    void B(int statusCode);
    void Y0(int statusCode);
    void C0(String namespace, long requestId, int statusCode);
    void f1(String namespace, long requestId);
    void R(ApplicationStatusData status);
    void d1(i0_2 deviceStatus);
    void g0(int statusCode);
    void S0(int statusCode);
}
