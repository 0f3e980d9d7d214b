/*
 * Reads fields up to the end offset taken from the object header and keeps each known field in a
 * local that starts at a default. It then builds the DeviceStatus from those locals. Fields may
 * arrive in any order, and absent ones keep their defaults of 0.0, false, 0 or null.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.EqualizerSettings;
import com.google.android.gms.cast.internal.DeviceStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a DeviceStatus from a parcel written as numbered fields.
 */
public final class DeviceStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ApplicationMetadata metadata = null;
        EqualizerSettings settings = null;
        double volume = 0.0d;
        double stepInterval = 0.0d;
        boolean muteState = false;
        int activeInputState = 0;
        int standbyState = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits, which hold the field id. The full header is passed
            // on so each reader can find the field's size.
            switch ((char) header) {
                case 2:
                    // If an id repeats, the later value overwrites the earlier one.
                    volume = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 3:
                    muteState = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    activeInputState = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    metadata = SafeParcelReader.createParcelable(parcel, header, ApplicationMetadata.CREATOR);
                    break;
                case 6:
                    standbyState = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    settings = SafeParcelReader.createParcelable(parcel, header, EqualizerSettings.CREATOR);
                    break;
                case 8:
                    stepInterval = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // Any other id goes to skipUnknownField so the loop can move past it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset, not before or past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from id order: volume, mute, active input, metadata, standby,
        // settings, then step interval.
        return new DeviceStatus(volume, muteState, activeInputState, metadata, standbyState, settings, stepInterval);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls for Parcelable array reads.
        return new DeviceStatus[size];
    }
}
