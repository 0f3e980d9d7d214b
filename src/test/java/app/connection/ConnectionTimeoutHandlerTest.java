/*
 * Tests how the ServiceManager handler treats message 1, a bind timeout, and message 0, the
 * unbinding of a connection nobody uses, on ConnectionInfo entries built by hand. The test class
 * serves as both the ServiceConnection and the ConnectionListener, recording each callback in
 * events. deliver idles the main looper, so every message is handled before the next assertion.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import api.ConnectionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTimeoutHandlerTest implements ServiceConnection, ConnectionListener {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceManager manager = new ServiceManager(app, Looper.getMainLooper());
    private final List<Object> events = new ArrayList<>();

    public void onServiceConnected(ComponentName name, IBinder service) { }
    public void onServiceDisconnected(ComponentName name) { events.add(name); }
    public void onConnected(Bundle hint) { events.add(hint); }
    public void onConnectionSuspended(int reason) { events.add(reason); }

    /**
     * Builds an entry in the given state, marks it as already bound, and registers it in
     * connectionMap under its key so the handler can find it.
     */
    private ConnectionInfo connection(String pkg, int state) {
        ConnectionInfo info = new ConnectionInfo(manager, new ComponentKey(pkg, null));
        info.state = state;
        info.bound = true;
        manager.connectionMap.put(info.key, info);
        return info;
    }

    private void deliver(int what, ComponentKey key) {
        manager.handler.sendMessage(manager.handler.obtainMessage(what, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindTimeoutDisconnectsOnlyAConnectingEntryAndForwarderPassesCallbacksOn() {
        ConnectionInfo connecting = connection("com.google.android.gms", 3);
        connecting.clientConnections.add(this);
        // The first timeout disconnects the client and the entry then no longer qualifies. The
        // repeat and the message for a key with no entry add nothing, which leaves one disconnect
        // whose class name is unknown and one log line under the supervisor tag.
        deliver(1, connecting.key);
        deliver(1, connecting.key);
        deliver(1, new ComponentKey("absent", null));
        assertEquals(List.of(new ComponentName("com.google.android.gms", "unknown")), events);
        assertEquals(1, ShadowLog.getLogsForTag("GmsClientSupervisor").size());
        // A what value the handler does not handle, such as 7, makes handleMessage return false.
        assertFalse(new ConnectionTimeoutHandler(manager).handleMessage(Message.obtain(null, 7)));

        Bundle hints = new Bundle();
        // ConnectionForwarder passes onConnected and onConnectionSuspended on to the wrapped
        // listener with the same arguments. They land after the disconnect that is already at
        // index 0.
        new ConnectionForwarder(this).onConnected(hints);
        new ConnectionForwarder(this).onConnectionSuspended(2);
        assertEquals(List.of(hints, 2), events.subList(1, 3));
    }

    @Test
    public void unusedConnectionIsUnboundAndForgotten() {
        ConnectionInfo unused = connection("pkg.unused", 1);
        ConnectionInfo inUse = connection("pkg.used", 1);
        inUse.clientConnections.add(this);
        // A timeout for the unused entry is queued 10 s ahead so the test can check that unbinding
        // cancels it.
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(1, unused.key), 10000);
        deliver(0, unused.key);
        // The entry with a client stays bound and in the map. Only the entry with no clients is
        // unbound, set to state 2, dropped from the map and has its queued timeout removed.
        deliver(0, inUse.key);
        assertEquals(List.of(inUse.key), new ArrayList<>(manager.connectionMap.keySet()));
        assertFalse(unused.bound);
        assertEquals(2, unused.state);
        assertFalse(manager.handler.hasMessages(1, unused.key));
        // The entry itself is the ServiceConnection passed to unbindService, as the shadow
        // application records.
        assertEquals(List.of(unused), shadowOf(app).getUnboundServiceConnections());
    }
}
