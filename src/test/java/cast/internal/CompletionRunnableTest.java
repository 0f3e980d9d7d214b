package cast.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CompletionRunnableTest implements g3.e_2.c_2 {
    private final List<Object> calls = new ArrayList<>();
    private final k3.a0_2 client = new k3.a0_2("device", this);
    private final g3.y_2 castClient = new g3.y_2(this);

    public void d() { calls.add(client.h + "/" + castClient.l); }
    public void b(int statusCode) { calls.add(statusCode); }

    private void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusUpdatesNotifyOnFirstUpdateAndOnChange() {
        post(new CompletionRunnable(client, new ApplicationStatusData(null), 0));
        post(new CompletionRunnable(client, new ApplicationStatusData(null), 0));
        post(new CompletionRunnable(client, new ApplicationStatusData("Casting"), 0));
        g3.z_2 owner = new g3.z_2(castClient);
        post(new CompletionRunnable(owner, new ApplicationStatusData("Idle"), 1));
        post(new CompletionRunnable(owner, new ApplicationStatusData("Idle"), 1));
        assertEquals(List.of("null/null", "Casting/null", "Casting/Idle"), calls);

        g3.y_2 silent = new g3.y_2(null);
        new CompletionRunnable(new g3.z_2(silent), new ApplicationStatusData(null), 1).run();
        assertFalse(silent.e);
    }

    @Test
    public void valuesFailuresDisconnectsAndMessagesReachTheirListeners() {
        m0.k_2 value = new m0.k_2();
        Exception failure = new Exception();
        post(new CompletionRunnable((c4.m_2) calls::add, value, 2));
        post(new CompletionRunnable(new j4.h_2(calls::add), () -> failure));
        new CompletionRunnable(new j4.h_2(null), () -> failure).run();
        assertEquals(List.of(value, failure), calls);
        assertThrows(NullPointerException.class, () -> new CompletionRunnable(new j4.h_2(calls::add), () -> null).run());

        calls.clear();
        post(new DeferredListenerTask(client, 2005));
        client.d.put("ns", (device, ns, msg) -> calls.add(device + " " + ns + " " + msg));
        post(new MessageDispatchTask(client, "ns", "hello"));
        ShadowLog.setLoggable("CastClientImpl", Log.DEBUG);
        post(new MessageDispatchTask(client, "urn:x-cast:other", "lost"));
        assertEquals(List.of(2005, "device ns hello"), calls);
        assertTrue(ShadowLog.getLogsForTag("CastClientImpl").get(0).msg.contains("'urn:x-cast:other'"));
    }
}
