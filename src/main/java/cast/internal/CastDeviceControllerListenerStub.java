/*
 * Decodes incoming ICastDeviceControllerListener transactions and calls the matching callback,
 * which a subclass implements. Each case reads its arguments in the order the sender wrote them.
 * Java evaluates call arguments left to right, so inline reads such as those in case 2 take values
 * in parcel order. Callbacks run on the Binder thread that receives the call.
 */
package cast.internal;

import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.DeviceStatus;
import com.google.android.gms.cast.internal.ICastDeviceControllerListener;
import com.google.android.gms.internal.common.BaseStub;
import com.google.android.gms.internal.common.Codecs;

public abstract class CastDeviceControllerListenerStub extends BaseStub implements ICastDeviceControllerListener {

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // The flag stays false unless case 4 reads a nonzero int.
        boolean muted = false;
        switch (code) {
            case 1:
                onDisconnected(data.readInt());
                break;
            case 2:
                // The reads take metadata, then two strings, then an int, where any nonzero value
                // means true.
                onApplicationConnectionSuccess(Codecs.createParcelable(data, ApplicationMetadata.CREATOR), data.readString(), data.readString(), data.readInt() != 0);
                break;
            case 3:
                onApplicationConnectionFailure(data.readInt());
                break;
            case 4:
                String statusText = data.readString();
                double volume = data.readDouble();
                // Booleans arrive as ints, for example 1 gives muted=true and 0 leaves it false.
                if (data.readInt() != 0) {
                    muted = true;
                }
                onStatusReceived(statusText, volume, muted);
                break;
            case 5:
                onMessageReceived(data.readString(), data.readString());
                break;
            case 6:
                String namespace = data.readString();
                // createByteArray reads a length-prefixed array, so the namespace string has to be
                // read first.
                byte[] message = data.createByteArray();
                onBinaryMessageReceived(namespace, message);
                break;
            case 7:
                // Codes 7, 8, 9, 14 and 15 each pass a single int to their callback.
                c0(data.readInt());
                break;
            case 8:
                B(data.readInt());
                break;
            case 9:
                Y0(data.readInt());
                break;
            case 10:
                String requestNamespace = data.readString();
                long requestId = data.readLong();
                // The namespace and request id are read before the trailing status int, which
                // matches the sender's write order.
                onSendMessageFailure(requestNamespace, requestId, data.readInt());
                break;
            case 11:
                onSendMessageSuccess(data.readString(), data.readLong());
                break;
            case 12:
                onApplicationStatusChanged(Codecs.createParcelable(data, ApplicationStatusData.CREATOR));
                break;
            case 13:
                onDeviceStatusChanged(Codecs.createParcelable(data, DeviceStatus.CREATOR));
                break;
            case 14:
                g0(data.readInt());
                break;
            case 15:
                S0(data.readInt());
                break;
            // An unknown code returns false so the transaction is reported as unhandled.
            default:
                return false;
        }
        return true;
    }

    public CastDeviceControllerListenerStub() {
        // This descriptor must equal the token the remote side writes for this interface.
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }
}
