package app.parcel2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;

/**
 * Rebuilds a VideoItem from a field-tagged parcel. Fields missing from the parcel keep 0 or null.
 */
public final class VideoItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int s = ParcelReader.validateObjectHeader(parcel);
        int n = 0;
        Uri uri = null;
        int n2 = 0;
        int n3 = 0;
        while (parcel.dataPosition() < s) {
            int n4 = parcel.readInt();
            // The cast keeps the low 16 bits of each field header as the field number. Unknown
            // numbers are skipped, so extra fields don't break reading.
            switch ((char) n4) {
                default: {
                    ParcelReader.skipUnknownField(parcel, n4);
                    continue;
                }
                case 4: {
                    n3 = ParcelReader.readInt(parcel, n4);
                    continue;
                }
                case 3: {
                    n2 = ParcelReader.readInt(parcel, n4);
                    continue;
                }
                case 2: {
                    uri = ParcelReader.createParcelable(parcel, n4, Uri.CREATOR);
                    continue;
                }
                // Field 1 leaves the switch to reach the read below; every other case continues
                // the loop.
                case 1:
                    break;
            }
            n = ParcelReader.readInt(parcel, n4);
        }
        ParcelReader.ensureAtEnd(parcel, s);
        return new VideoItem(n, uri, n2, n3);
    }

    @Override
    public final Object[] newArray(int n) {
        return new VideoItem[n];
    }
}
