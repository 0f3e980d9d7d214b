// Stand-in for the Cast SDK's device status parcelable (fields 2 to 8 as DeviceStatusCreator reads them).
package k3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.d_2;
import app.parcel.u_2;
import cast.internal.DeviceStatusCreator;
import r3.c_2;

public final class i0_2 extends r3.a_2 {
    public static final Parcelable.Creator<i0_2> CREATOR = new DeviceStatusCreator();

    public final double f2;
    public final boolean f3;
    public final int f4;
    public final d_2 f5;
    public final int f6;
    public final u_2 f7;
    public final double f8;

    public i0_2(double f2, boolean f3, int f4, d_2 f5, int f6, u_2 f7, double f8) {
        this.f2 = f2;
        this.f3 = f3;
        this.f4 = f4;
        this.f5 = f5;
        this.f6 = f6;
        this.f7 = f7;
        this.f8 = f8;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = c_2.i(parcel, 20293);
        c_2.writeDouble(parcel, 2, f2);
        c_2.writeBoolean(parcel, 3, f3);
        c_2.writeInt(parcel, 4, f4);
        c_2.writeParcelable(parcel, 5, f5, flags);
        c_2.writeInt(parcel, 6, f6);
        c_2.writeParcelable(parcel, 7, f7, flags);
        c_2.writeDouble(parcel, 8, f8);
        c_2.j(parcel, header);
    }
}
