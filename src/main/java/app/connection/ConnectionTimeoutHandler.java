/*
 * Handles the two messages a ServiceManager posts to its handler: a bind timeout and a delayed
 * unbind of an idle connection. Both cases lock manager.connectionMap, the map shared with the
 * manager, and find the ConnectionInfo by the ComponentKey in message.obj. If the entry is gone,
 * they do nothing. Unknown codes return false, so the Handler falls back to its own handleMessage.
 */
package app.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Objects;

public final class ConnectionTimeoutHandler implements Handler.Callback {

    public final ServiceManager manager;

    public ConnectionTimeoutHandler(ServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // The service did not answer the bind request in time
            case 1:
                synchronized (manager.connectionMap) {
                    ComponentKey key = (ComponentKey) message.obj;
                    ConnectionInfo info = manager.connectionMap.get(key);
                    // Only a connection still in state 3 is timed out; if it has since moved to
                    // another state, this stale message is ignored.
                    if (info != null && info.state == 3) {
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception());
                        ComponentName component = info.componentName;
                        if (component == null) {
                            Objects.requireNonNull(key);
                        }
                        // With no recorded ComponentName, a placeholder is built from the key's
                        // package name and "unknown" so the disconnect path still gets a
                        // component.
                        if (component == null) {
                            String packageName = key.packageName;
                            Objects.requireNonNull(packageName, "null reference");
                            component = new ComponentName(packageName, "unknown");
                        }
                        // Reports the timeout through the connection's own disconnect callback.
                        info.onServiceDisconnected(component);
                    }
                }
                return true;
            // Unbinds and forgets a connection that no longer has any users
            case 0:
                synchronized (manager.connectionMap) {
                    ComponentKey key = (ComponentKey) message.obj;
                    ConnectionInfo conn = manager.connectionMap.get(key);
                    // Only an entry with no remaining clients is dropped; if a client joined after
                    // the message was posted, the entry is kept.
                    if (conn != null && conn.clientConnections.isEmpty()) {
                        if (conn.bound) {
                            // Cancels any pending timeout for this key before unbinding, so it
                            // cannot fire on an unbound connection.
                            conn.manager.handler.removeMessages(1, conn.key);
                            conn.manager.connector.unbind(conn.manager.context, conn);
                            conn.bound = false;
                            conn.state = 2;
                        }
                        manager.connectionMap.remove(key);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
