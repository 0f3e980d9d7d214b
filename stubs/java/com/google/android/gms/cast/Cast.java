// Stand-in for the Cast SDK's Cast class: ApplicationConnectionResult and MessageReceivedCallback.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

public final class Cast {
    public interface ApplicationConnectionResult {
        boolean getWasLaunched();
        String getApplicationStatus();
        Status getStatus();
        com.google.android.gms.cast.ApplicationMetadata getApplicationMetadata();
        String getSessionId();
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(Object device, String namespace, String message);
    }
}
