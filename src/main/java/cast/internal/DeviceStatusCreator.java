package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.d_2;
import app.parcel.u_2;
import r3.b_2;

/**
 * Rebuilds a k3.i0_2 from a parcel written as numbered fields.
 */
public final class DeviceStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.s(parcel);
        d_2 metadata = null;
        u_2 settings = null;
        double firstDouble = 0.0d;
        double secondDouble = 0.0d;
        boolean flag = false;
        int firstInt = 0;
        int secondInt = 0;
        // Fields may arrive in any order. The char cast keeps the low 16 bits of each header as
        // the field id. A field that never appears keeps its default of 0, false or null.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    firstDouble = b_2.l(parcel, readInt);
                    break;
                case 3:
                    flag = b_2.k(parcel, readInt);
                    break;
                case 4:
                    firstInt = b_2.o(parcel, readInt);
                    break;
                case 5:
                    metadata = b_2.e(parcel, readInt, d_2.CREATOR);
                    break;
                case 6:
                    secondInt = b_2.o(parcel, readInt);
                    break;
                case 7:
                    settings = b_2.e(parcel, readInt, u_2.CREATOR);
                    break;
                case 8:
                    secondDouble = b_2.l(parcel, readInt);
                    break;
                default:
                    // Any other id goes to b_2.r so the loop can move past it.
                    b_2.r(parcel, readInt);
                    break;
            }
        }
        b_2.j(parcel, end);
        // Constructor argument order differs from field-id order: 2, 3, 4, 5, 6, 7, 8 map to
        // double, boolean, int, metadata, int, settings, double.
        return new k3.i0_2(firstDouble, flag, firstInt, metadata, secondInt, settings, secondDouble);
    }

    @Override
    public final Object[] newArray(int size) {
        return new k3.i0_2[size];
    }
}
