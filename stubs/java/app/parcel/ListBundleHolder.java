// Stand-in for a Play-services result parcelable holding an entry list, a bundle and an int.
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelEntry;
import r3.c_2;

import java.util.ArrayList;

public final class ListBundleHolder extends r3.a_2 {
    public static final Parcelable.Creator<ListBundleHolder> CREATOR = new ResultCreator();

    public final ArrayList<ParcelEntry> entries;
    public final Bundle extras;
    public final int value;

    public ListBundleHolder(ArrayList<ParcelEntry> entries, Bundle extras, int value) {
        this.entries = entries;
        this.extras = extras;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = c_2.i(parcel, 20293);
        c_2.writeTypedList(parcel, 2, entries);
        c_2.writeBundle(parcel, 3, extras);
        c_2.writeInt(parcel, 4, value);
        c_2.j(parcel, header);
    }
}
