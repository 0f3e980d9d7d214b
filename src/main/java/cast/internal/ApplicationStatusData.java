package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable wrapper around a single application status string, which may be null.
 */
public final class ApplicationStatusData extends r3.a_2 {
    public String applicationStatus;

    public ApplicationStatusData() {
        this.applicationStatus = null;
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hash code value for this object.
     */
    @Override
    public final int hashCode() {
        // Hashes only the status string, matching what equals compares.
        return Arrays.hashCode(new Object[]{this.applicationStatus});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the status string as field 2 inside an object header.
        int header = r3.c_2.i(parcel, 20293);
        r3.c_2.e(parcel, 2, this.applicationStatus, false);
        r3.c_2.j(parcel, header);
    }

    public ApplicationStatusData(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    /**
     * Android looks up a public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ApplicationStatusData> CREATOR = new k3.t_2();

    /**
     * Compares this object to another object for equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApplicationStatusData)) {
            return false;
        }
        ApplicationStatusData applicationStatusData = (ApplicationStatusData) obj;
        // Equality rests only on the status string.
        return k3.a_2.d(this.applicationStatus, applicationStatusData.applicationStatus);
    }
}
