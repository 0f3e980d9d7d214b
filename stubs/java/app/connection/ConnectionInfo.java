// Stand-in for Play services' GmsClientSupervisor connection record (state, users, bound flag).
package app.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

public class ConnectionInfo implements ServiceConnection {
    /** 1 connected, 2 disconnected, 3 connecting. */
    public int state = 2;
    public ComponentName componentName;
    /** The client connections using this one. */
    public final Set<ServiceConnection> clientConnections = new HashSet<>();
    public boolean bound;
    public final ServiceManager manager;
    public final ComponentKey key;

    public ConnectionInfo(ServiceManager manager, ComponentKey key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        state = 1;
        componentName = name;
        for (ServiceConnection connection : clientConnections) {
            connection.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        state = 2;
        componentName = name;
        for (ServiceConnection connection : clientConnections) {
            connection.onServiceDisconnected(name);
        }
    }
}
