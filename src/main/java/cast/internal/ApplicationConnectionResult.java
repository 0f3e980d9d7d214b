package cast.internal;

import app.parcel.d_2;
import app.parcel.e_2;

import com.google.android.gms.common.api.Status;

/**
 * Immutable result of an application connect. Each interface accessor returns one constructor
 * argument unchanged.
 */
public final class ApplicationConnectionResult implements e_2.a_2 {
    public final Status status;
    public final d_2 applicationMetadata;
    public final String applicationStatus;
    public final String sessionId;
    public final boolean wasLaunched;

    /**
     * No argument is checked, so any field may be null.
     */
    public ApplicationConnectionResult(Status status, d_2 applicationMetadata,
                                       String applicationStatus, String sessionId,
                                       boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.applicationStatus = applicationStatus;
        this.sessionId = sessionId;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final boolean c() {
        return wasLaunched;
    }

    @Override
    public final String d() {
        return applicationStatus;
    }

    @Override
    public final Status e() {
        return status;
    }

    @Override
    public final d_2 f() {
        return applicationMetadata;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }


}
