/*
 * Rebuilds a VideoItem from a Parcel written as a tagged object. ParcelReader.validateObjectHeader
 * gives the end offset, and the loop reads one field header at a time until it reaches that
 * offset. ensureAtEnd then checks that the reading stopped exactly there. Fields that never appear
 * keep their defaults of 0 or null.
 */
package app.parcel2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;

public final class VideoItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int version = 0;
        Uri uri = null;
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Ids 1 to 4 fill
            // version, uri, width and height, and any other id is skipped over.
            switch ((char) header) {
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 4: {
                    height = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    width = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    uri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    continue;
                }
                // Id 1 leaves the switch instead of continuing, so it reaches the version read
                // below the switch.
                case 1:
                    break;
            }
            version = ParcelReader.readInt(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new VideoItem(version, uri, width, height);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoItem[size];
    }
}
