// Stand-in for Play services' GmsClientSupervisor (connection map, its handler, and the unbinding tracker).
package app.connection;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ServiceManager {
    /** Stand-in for Play services' ConnectionTracker. */
    public static class Connector {
        public void unbind(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }

    /** Connections by key; also the lock for them. */
    public final HashMap<ComponentKey, ConnectionInfo> connectionMap = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final Connector connector = new Connector();

    public ServiceManager(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper, new ConnectionTimeoutHandler(this));
    }
}
