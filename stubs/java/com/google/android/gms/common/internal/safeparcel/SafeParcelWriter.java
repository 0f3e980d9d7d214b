// Stand-in for Play services' SafeParcelWriter (field-tagged parcel writing).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;

import java.util.List;

public final class SafeParcelWriter {
    /** Opens a field of unknown size: long-form header, then a size patched by finishVariableData. */
    public static int beginVariableData(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishVariableData(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void fixed(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                fixed(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableData(parcel, id);
        parcel.writeString(value);
        finishVariableData(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        fixed(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        fixed(parcel, id, 8);
        parcel.writeDouble(value);
    }

    /**
     * A null value writes nothing here, and so do writeBundle and writeTypedList below. The Play
     * services versions of all three take a writeNull flag and, when it is set, write a zero-size
     * field header instead.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginVariableData(parcel, id);
            value.writeToParcel(parcel, flags);
            finishVariableData(parcel, start);
        }
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = beginVariableData(parcel, id);
            parcel.writeBundle(value);
            finishVariableData(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value) {
        if (value != null) {
            int start = beginVariableData(parcel, id);
            parcel.writeTypedList(value);
            finishVariableData(parcel, start);
        }
    }

    /** An object with no fields this side knows: just the object header. */
    public static void writeEmptyObject(Parcel parcel) {
        finishVariableData(parcel, beginVariableData(parcel, ParcelReader.OBJECT_HEADER));
    }
}
