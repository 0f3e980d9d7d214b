// Stand-in for Play services' BaseGmsClient (its connection callbacks).
package app.connection;

import android.os.Bundle;

public interface ServiceClient {
    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int reason);
    }
}
