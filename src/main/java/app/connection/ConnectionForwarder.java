/*
 * Adapts ServiceClient connection callbacks to an api.ConnectionListener, passing each connected
 * or suspended event straight to the wrapped listener.
 */
package app.connection;

import android.os.Bundle;

import api.ConnectionListener;

public final class ConnectionForwarder implements ServiceClient.ConnectionCallbacks {

    /**
     * Receives every forwarded call; the constructor does not check it, so a null listener fails
     * only when an event arrives.
     */
    public final ConnectionListener delegate;

    public ConnectionForwarder(ConnectionListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onConnected(Bundle hints) {
        this.delegate.onConnected(hints);
    }

    @Override
    public final void onConnectionSuspended(int reason) {
        this.delegate.onConnectionSuspended(reason);
    }
}
