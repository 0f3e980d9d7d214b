/*
 * Holds the outcome of connecting to a Cast application and exposes it through the
 * Cast.ApplicationConnectionResult getters. The constructor sets each public final field once, and
 * each getter returns its field as stored. Because no argument is checked, a null status, metadata
 * or session id is handed back unchanged.
 */
package cast.internal;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Status;

public final class ApplicationConnectionResult implements Cast.ApplicationConnectionResult {
    public final Status status;
    public final ApplicationMetadata applicationMetadata;
    public final String applicationStatus;
    public final String sessionId;
    /**
     * Taken as given by the constructor, with no link to the other fields.
     */
    public final boolean wasLaunched;

    public ApplicationConnectionResult(Status status, ApplicationMetadata applicationMetadata,
                                       String applicationStatus, String sessionId,
                                       boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.applicationStatus = applicationStatus;
        this.sessionId = sessionId;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final boolean getWasLaunched() {
        return wasLaunched;
    }

    @Override
    public final String getApplicationStatus() {
        return applicationStatus;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return applicationMetadata;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }


}
