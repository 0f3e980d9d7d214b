// Stand-in for the Cast SDK's Cast class and its nested Cast.Listener.
package com.google.android.gms.cast;

public final class CastCallbacks {
    public interface Listener {
        /** The application status changed. */
        void onApplicationStatusChanged();

        /** The application disconnected with this status code. */
        void onApplicationDisconnected(int statusCode);
    }
}
