// Stand-in for Play services' SafeParcelReader under its R8 name (aliases of app.parcelreader.ParcelReader).
package r3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;

public final class b_2 {
    public static int s(Parcel p) { return ParcelReader.validateObjectHeader(p); }
    public static double l(Parcel p, int h) { return ParcelReader.readDouble(p, h); }
    public static boolean k(Parcel p, int h) { return ParcelReader.readBoolean(p, h); }
    public static int o(Parcel p, int h) { return ParcelReader.readInt(p, h); }
    public static <T> T e(Parcel p, int h, Parcelable.Creator<T> c) { return ParcelReader.createParcelable(p, h, c); }
    public static void r(Parcel p, int h) { ParcelReader.skipUnknownField(p, h); }
    public static void j(Parcel p, int end) { ParcelReader.ensureAtEnd(p, end); }
}
