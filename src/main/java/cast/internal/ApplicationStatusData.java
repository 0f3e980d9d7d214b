/*
 * Wraps one application status string so it can cross a Binder boundary as a safe-parcelable
 * object. writeToParcel stores the string as field 2 inside a sized object header, and CREATOR
 * reads it back. equals and hashCode look only at that string, so two instances with equal or
 * both-null statuses compare equal and hash alike.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import com.google.android.gms.cast.internal.ApplicationStatusCreator;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class ApplicationStatusData extends AbstractSafeParcelable {
    public String applicationStatus;

    /**
     * Leaves the status null; writeToParcel then writes an object with no field 2.
     */
    public ApplicationStatusData() {
        this.applicationStatus = null;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives a stable value for a null status and stays consistent
        // with equals.
        return Arrays.hashCode(new Object[]{this.applicationStatus});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the status string as field 2 inside an object header.
        int header = SafeParcelWriter.beginVariableData(parcel, ParcelReader.OBJECT_HEADER);
        // With the last argument false, a null status is left out of the parcel instead of being
        // written as an explicit null.
        SafeParcelWriter.writeString(parcel, 2, this.applicationStatus, false);
        // Back-fills the object's size at the position returned by beginVariableData, so it must
        // come after every field write.
        SafeParcelWriter.finishVariableData(parcel, header);
    }

    public ApplicationStatusData(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    /**
     * Android locates this creator by the CREATOR name when it rebuilds an instance from a parcel.
     */
    public static final Parcelable.Creator<ApplicationStatusData> CREATOR = new ApplicationStatusCreator();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApplicationStatusData)) {
            return false;
        }
        ApplicationStatusData applicationStatusData = (ApplicationStatusData) obj;
        // CastUtils.equal is used rather than String.equals, so two null statuses count as equal.
        return CastUtils.equal(this.applicationStatus, applicationStatusData.applicationStatus);
    }
}
