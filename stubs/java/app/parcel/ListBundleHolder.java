// Stand-in for a Play-services result parcelable holding an entry list, a bundle and an int.
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelEntry;
import app.parcelreader.ParcelReader;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public final class ListBundleHolder extends AbstractSafeParcelable {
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
        int header = SafeParcelWriter.beginVariableData(parcel, ParcelReader.OBJECT_HEADER);
        SafeParcelWriter.writeTypedList(parcel, 2, entries);
        SafeParcelWriter.writeBundle(parcel, 3, extras);
        SafeParcelWriter.writeInt(parcel, 4, value);
        SafeParcelWriter.finishVariableData(parcel, header);
    }
}
