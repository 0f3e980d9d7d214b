/*
 * Rebuilds a ListBundleHolder from a parcel by reading fields 2, 3 and 4 within the object's
 * header bounds and skipping every other field id.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelEntry;
import app.parcelreader.ParcelReader;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator
{
    @Override
	public final Object createFromParcel(Parcel parcel)
	{
		// end marks where this object's fields stop, and the loop reads field headers until that
		// position.
		int end = ParcelReader.validateObjectHeader(parcel);
		ArrayList entries = null;
        Bundle extras = null;
		// Fields missing from the parcel keep these defaults: a null list, a null bundle and zero.
		int value = 0;
		while(parcel.dataPosition() < end)
		{
		    int header = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch((char)header)
			{
			default:
			    ParcelReader.skipUnknownField(parcel, header);
				break;
			case 2:
			    entries = ParcelReader.createTypedList(parcel, header, ParcelEntry.CREATOR);
				break;
			case 3:
			    extras = ParcelReader.createBundle(parcel, header);
				break;
			case 4:
			    value = ParcelReader.readInt(parcel, header);
				break;
            }
        }
		ParcelReader.ensureAtEnd(parcel, end);
		return new ListBundleHolder(entries, extras, value);
    }

    @Override
	public final Object[] newArray(int size)
	{
        // Typed array sized by the caller, with every slot null.
        return (new ListBundleHolder[size]);
    }
}
