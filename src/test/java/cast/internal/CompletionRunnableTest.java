/*
 * Runs CompletionRunnable, DeferredListenerTask and MessageDispatchTask on the main looper against
 * a CastClientImpl and a CastClient that both report to this test as their Cast.Listener. The
 * listener callbacks append to calls, and each post runs its task before the next line. The tests
 * check when status updates are reported, how values and failures reach their listeners, that a
 * disconnect passes its status code, and that a message for an unregistered namespace is only
 * logged.
 */
package cast.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastClient;
import com.google.android.gms.cast.CastClientListener;
import com.google.android.gms.cast.internal.CastClientImpl;
import com.google.android.gms.tasks.OnFailureCompletionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CompletionRunnableTest implements Cast.Listener {
    private final List<Object> calls = new ArrayList<>();
    private final CastClientImpl client = new CastClientImpl("device", this);
    private final CastClient castClient = new CastClient(this);

    /**
     * Records both clients' status at each notification, so each entry shows which client changed.
     */
    public void onApplicationStatusChanged() { calls.add(client.applicationStatus + "/" + castClient.applicationStatus); }
    public void onApplicationDisconnected(int statusCode) { calls.add(statusCode); }

    /**
     * Idling the shadow main looper runs the posted task at once, keeping calls in step with the
     * test's statements.
     */
    private void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusUpdatesNotifyOnFirstUpdateAndOnChange() {
        post(new CompletionRunnable(client, new ApplicationStatusData(null), 0));
        // A repeated null status notifies nothing; only the first update and a change report,
        // giving "null/null" and then "Casting/null".
        post(new CompletionRunnable(client, new ApplicationStatusData(null), 0));
        post(new CompletionRunnable(client, new ApplicationStatusData("Casting"), 0));
        CastClientListener owner = new CastClientListener(castClient);
        // Through a CastClientListener with 1, the update reaches castClient, and the repeated
        // "Idle" notifies nothing.
        post(new CompletionRunnable(owner, new ApplicationStatusData("Idle"), 1));
        post(new CompletionRunnable(owner, new ApplicationStatusData("Idle"), 1));
        assertEquals(List.of("null/null", "Casting/null", "Casting/Idle"), calls);

        CastClient silent = new CastClient(null);
        // With a null listener the update still clears firstApplicationStatusUpdate, and running
        // it does not fail.
        new CompletionRunnable(new CastClientListener(silent), new ApplicationStatusData(null), 1).run();
        assertFalse(silent.firstApplicationStatusUpdate);
    }

    @Test
    public void valuesFailuresDisconnectsAndMessagesReachTheirListeners() {
        m0.ReceivedValue value = new m0.ReceivedValue();
        Exception failure = new Exception();
        post(new CompletionRunnable((c4.ValueReceiver) calls::add, value, 2));
        post(new CompletionRunnable(new OnFailureCompletionListener(calls::add), () -> failure));
        // A failure listener built with null drops the failure, so calls gains nothing.
        new CompletionRunnable(new OnFailureCompletionListener(null), () -> failure).run();
        assertEquals(List.of(value, failure), calls);
        // A failure supplier that returns null makes run throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new CompletionRunnable(new OnFailureCompletionListener(calls::add), () -> null).run());

        calls.clear();
        // DeferredListenerTask hands 2005 to onApplicationDisconnected.
        post(new DeferredListenerTask(client, 2005));
        client.messageReceivedCallbacks.put("ns", (device, ns, msg) -> calls.add(device + " " + ns + " " + msg));
        post(new MessageDispatchTask(client, "ns", "hello"));
        ShadowLog.setLoggable("CastClientImpl", Log.DEBUG);
        // No callback is registered for this namespace, so calls stays unchanged and the debug log
        // names the namespace in quotes.
        post(new MessageDispatchTask(client, "urn:x-cast:other", "lost"));
        assertEquals(List.of(2005, "device ns hello"), calls);
        assertTrue(ShadowLog.getLogsForTag("CastClientImpl").get(0).msg.contains("'urn:x-cast:other'"));
    }
}
