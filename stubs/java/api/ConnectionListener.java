// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks.
package api;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int reason);
}
