/*
 * Lists the commands a remote Cast device controller accepts: connecting, launching, stopping and
 * removing application sessions, sending messages, registering namespaces and setting the event
 * listener. CastDeviceControllerProxy sends each one as a one-way Binder call.
 */
package cast.internal;

import android.os.IInterface;

import app.parcel.NamespaceOptions;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.internal.ICastDeviceControllerListener;

public interface CastDeviceController extends IInterface {
    void removeSession(String sessionId);

    void stopApplication(String sessionId);

    /**
     * The caller supplies requestId, and that same id comes back in the listener's send success or
     * failure callback.
     */
    void sendMessage(String namespace, String message, long requestId);

    void setListener(ICastDeviceControllerListener listener);

    void connect();

    void disconnect();

    void registerNamespace(String namespace, NamespaceOptions callback);

    void release();

    void unregisterNamespace(String namespace);

    void launchApplication(String applicationId, String sessionId, LaunchOptions options);
}
