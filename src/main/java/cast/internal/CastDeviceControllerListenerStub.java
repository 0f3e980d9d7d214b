package cast.internal;

import android.os.Parcel;

import app.parcel.d_2;
import app.schema.a_2;
import app.schema.r_2;

/**
 * Decodes each listener transaction and dispatches it to one callback. Arguments must be read in
 * exactly the order the sender wrote them.
 */
public abstract class CastDeviceControllerListenerStub extends a_2 implements k3.i_2 {

    @Override
    public final boolean p1(int code, Parcel data, Parcel reply, int flags) {
        boolean flag = false;
        switch (code) {
            case 1:
                q0(data.readInt());
                break;
            case 2:
                // Booleans arrive as ints, where any nonzero value means true. Java evaluates
                // arguments left to right, which keeps these reads in wire order.
                a(r_2.a(data, d_2.CREATOR), data.readString(), data.readString(), data.readInt() != 0);
                break;
            case 3:
                b(data.readInt());
                break;
            case 4:
                String stringArg = data.readString();
                double doubleArg = data.readDouble();
                int ignored = r_2.a;
                if (data.readInt() != 0) {
                    flag = true;
                }
                u(stringArg, doubleArg, flag);
                break;
            case 5:
                v0(data.readString(), data.readString());
                break;
            case 6:
                String bytesKey = data.readString();
                byte[] byteArg = data.createByteArray();
                H(bytesKey, byteArg);
                break;
            case 7:
                c0(data.readInt());
                break;
            case 8:
                B(data.readInt());
                break;
            case 9:
                Y0(data.readInt());
                break;
            case 10:
                String longKey = data.readString();
                long longArg = data.readLong();
                // The long is read into a local first so it is consumed before the trailing int.
                C0(longKey, longArg, data.readInt());
                break;
            case 11:
                f1(data.readString(), data.readLong());
                break;
            case 12:
                // Parcelable arguments are decoded with the matching type's CREATOR.
                R(r_2.a(data, ApplicationStatusData.CREATOR));
                break;
            case 13:
                d1(r_2.a(data, k3.i0_2.CREATOR));
                break;
            case 14:
                g0(data.readInt());
                break;
            case 15:
                S0(data.readInt());
                break;
            default:
                // Unknown codes return false, so the transaction is reported as not handled.
                return false;
        }
        return true;
    }

    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }
}
