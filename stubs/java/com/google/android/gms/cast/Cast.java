// Stand-in for the Cast SDK's Cast class: ApplicationConnectionResult, Listener and MessageReceivedCallback.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

public final class Cast {
    public interface ApplicationConnectionResult {
        boolean getWasLaunched();
        String getApplicationStatus();
        Status getStatus();
        ApplicationMetadata getApplicationMetadata();
        String getSessionId();
    }

    /**
     * The Cast SDK's Listener is a class with more callbacks.
     */
    public interface Listener {
        void onApplicationStatusChanged();

        void onApplicationDisconnected(int statusCode);
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(Object device, String namespace, String message);
    }
}
