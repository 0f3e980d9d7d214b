// Stand-in for Play services' SafeParcelReader (aliases of app.parcelreader.ParcelReader).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;

public final class SafeParcelReader {
    public static int validateObjectHeader(Parcel p) { return ParcelReader.validateObjectHeader(p); }
    public static double readDouble(Parcel p, int h) { return ParcelReader.readDouble(p, h); }
    public static boolean readBoolean(Parcel p, int h) { return ParcelReader.readBoolean(p, h); }
    public static int readInt(Parcel p, int h) { return ParcelReader.readInt(p, h); }
    public static <T> T createParcelable(Parcel p, int h, Parcelable.Creator<T> c) { return ParcelReader.createParcelable(p, h, c); }
    public static void skipUnknownField(Parcel p, int h) { ParcelReader.skipUnknownField(p, h); }
    public static void ensureAtEnd(Parcel p, int end) { ParcelReader.ensureAtEnd(p, end); }
}
