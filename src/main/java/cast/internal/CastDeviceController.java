package cast.internal;

import android.os.IInterface;

import app.parcel.g0_2;
import app.parcel.g_2;

/**
 * Remote cast device controller. Each call maps to one binder transaction code in
 * CastDeviceControllerProxy.
 */
public interface CastDeviceController extends IInterface {
    void removeSession(String sessionId);

    void stopApplication(String sessionId);

    void sendMessage(String namespace, String message, long requestId);

    void setListener(k3.i_2 listener);

    void connect();

    void disconnect();

    void registerNamespace(String namespace, g_2 callback);

    void release();

    void unregisterNamespace(String namespace);

    void launchApplication(String applicationId, String sessionId, g0_2 options);
}
