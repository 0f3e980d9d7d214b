package cast.internal;

import android.os.IBinder;
import android.os.Parcel;

import app.parcel.g0_2;
import app.parcel.g_2;
import app.schema.r_2;

/**
 * Binder proxy. Each method writes its arguments in a fixed order under a fixed transaction code,
 * and both must match the remote controller exactly.
 */
public final class CastDeviceControllerProxy extends b4.a_2 implements CastDeviceController {
    public CastDeviceControllerProxy(IBinder binder) {
        // The descriptor must equal the one the remote ICastDeviceController implementation
        // checks.
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController", 1);
    }

    @Override
    public final void removeSession(String sessionId) {
        Parcel data = p1();
        data.writeString(sessionId);
        s1(12, data);
    }

    @Override
    public final void stopApplication(String sessionId) {
        Parcel data = p1();
        data.writeString(sessionId);
        s1(5, data);
    }

    @Override
    public final void sendMessage(String namespace, String message, long requestId) {
        // The wire order is namespace, message, then requestId as a long. The receiver reads them
        // in that sequence.
        Parcel data = p1();
        data.writeString(namespace);
        data.writeString(message);
        data.writeLong(requestId);
        s1(9, data);
    }

    @Override
    public final void setListener(k3.i_2 listener) {
        Parcel data = p1();
        r_2.b(data, listener);
        s1(18, data);
    }

    @Override
    public final void connect() {
        // These calls take no arguments and send only the interface header.
        s1(1, p1());
    }

    @Override
    public final void disconnect() {
        s1(17, p1());
    }

    @Override
    public final void registerNamespace(String namespace, g_2 callback) {
        Parcel data = p1();
        data.writeString(namespace);
        r_2.c(data, callback);
        s1(13, data);
    }

    @Override
    public final void release() {
        s1(19, p1());
    }

    @Override
    public final void unregisterNamespace(String namespace) {
        Parcel data = p1();
        data.writeString(namespace);
        s1(11, data);
    }

    @Override
    public final void launchApplication(String applicationId, String sessionId, g0_2 options) {
        Parcel data = p1();
        data.writeString(applicationId);
        data.writeString(sessionId);
        r_2.c(data, options);
        s1(14, data);
    }
}
