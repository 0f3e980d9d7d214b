/*
 * Client-side Binder proxy for the device controller. Each method obtains a parcel that already
 * holds the interface token, writes its arguments in the order the remote side reads them, and
 * sends the parcel one-way under a fixed transaction code. Because no reply is awaited, every
 * method returns before the remote acts, and no result or remote exception reaches the caller.
 */
package cast.internal;

import android.os.IBinder;
import android.os.Parcel;

import app.parcel.NamespaceOptions;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.internal.ICastDeviceControllerListener;
import com.google.android.gms.internal.common.BaseProxy;
import com.google.android.gms.internal.common.Codecs;

public final class CastDeviceControllerProxy extends BaseProxy implements CastDeviceController {
    public CastDeviceControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController", 1);
    }

    @Override
    public final void removeSession(String sessionId) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(sessionId);
        // Transaction codes are fixed per method, for example connect 1, stopApplication 5,
        // sendMessage 9, removeSession 12 and release 19. Renumbering one makes the remote
        // dispatch the wrong command.
        transactOneway(12, data);
    }

    @Override
    public final void stopApplication(String sessionId) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(sessionId);
        transactOneway(5, data);
    }

    @Override
    public final void sendMessage(String namespace, String message, long requestId) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(namespace);
        data.writeString(message);
        // The request id is written last, after the namespace and the message, to match the remote
        // read order.
        data.writeLong(requestId);
        transactOneway(9, data);
    }

    @Override
    public final void setListener(ICastDeviceControllerListener listener) {
        Parcel data = obtainAndWriteInterfaceToken();
        // The listener goes over as a binder, so the remote can call back into it, for example
        // through a CastDeviceControllerListenerStub subclass.
        Codecs.writeStrongBinder(data, listener);
        transactOneway(18, data);
    }

    @Override
    public final void connect() {
        // connect, disconnect and release send only the interface token.
        transactOneway(1, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void disconnect() {
        transactOneway(17, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void registerNamespace(String namespace, NamespaceOptions callback) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(namespace);
        // The options object is written as a parcelable right after the namespace.
        Codecs.writeParcelable(data, callback);
        transactOneway(13, data);
    }

    @Override
    public final void release() {
        transactOneway(19, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void unregisterNamespace(String namespace) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(namespace);
        transactOneway(11, data);
    }

    @Override
    public final void launchApplication(String applicationId, String sessionId, LaunchOptions options) {
        Parcel data = obtainAndWriteInterfaceToken();
        // The order is applicationId, sessionId, then options, and it must match the reading side.
        data.writeString(applicationId);
        data.writeString(sessionId);
        Codecs.writeParcelable(data, options);
        transactOneway(14, data);
    }
}
