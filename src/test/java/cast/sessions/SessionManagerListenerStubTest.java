/*
 * Drives ListenerAdapter as a binder the way the Cast session manager does, and checks what
 * reaches SessionController: logged events, preferences saved under "cast", and the session
 * timeout queued on the main handler. The controller's sink appends each event and its code to two
 * parallel lists, so the nth code belongs to the nth event. The tests cover the start, update and
 * end of a session, resuming from saved preferences, and the adapter's own replies to the holder,
 * version and unknown codes.
 */
package cast.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import androidx.lifecycle.SessionHolder;
import app.schema.AnalyticsSession;
import app.schema.EventBuilderFactory;
import app.schema.EventMessage;
import app.schema.SessionController;
import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerListenerStubTest {
    private final List<EventMessage> events = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cast", Context.MODE_PRIVATE);
    /**
     * Instance initializers run in textual order, so the application id is set before the
     * controller's field builds the options.
     */
    private final CastOptions.Builder options = new CastOptions.Builder();
    { options.applicationId = "CC1AD845"; }
    private final SessionController controller = new SessionController(options.build(), new EventBuilderFactory(Map.of(2, 7)),
            (event, code) -> { events.add(event); codes.add(code); }, prefs, new Handler(Looper.getMainLooper()));
    /**
     * The adapter acts only on CastSession instances, which is why the foreign-session test logs
     * nothing.
     */
    private final ListenerAdapter adapter = new ListenerAdapter(new SessionHolder(controller), CastSession.class);
    private final CastSession session = new CastSession("metrics-1");

    /** Sends a call as the Cast SessionManager does; returns the reply past its exception header, or null. */
    private Parcel send(int code, Object session, Object arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.cast.framework.ISessionManagerListener");
        // The session is sent wrapped in an ObjectWrapper binder; a String argument is written as
        // a string and any other non-null argument as an int.
        data.writeStrongBinder(session == null ? null : new ObjectWrapper<>(session));
        if (arg instanceof String) {
            data.writeString((String) arg);
        } else if (arg != null) {
            data.writeInt((Integer) arg);
        }
        // A false result means the adapter did not handle the code, and the helper then returns
        // null.
        if (!adapter.transact(code, data, reply, 0)) {
            return null;
        }
        reply.setDataPosition(0);
        // readException consumes the reply's exception header and throws if the adapter reported
        // one, so the caller reads its result from the next position.
        reply.readException();
        return reply;
    }

    /**
     * The timeout counts as armed while its runnable is queued on the controller's handler.
     */
    private boolean timeoutArmed() {
        return controller.handler.hasCallbacks(controller.timeoutRunnable);
    }

    @Test
    public void sessionLifecycleLogsEventsSavesAndArmsTimeout() throws Exception {
        // Codes 2 and 3 start the session; the receiver session id from code 3 is saved and the
        // timeout is armed.
        send(2, session, null);
        send(3, session, "rs-1");
        assertEquals("rs-1", prefs.getString("receiver_session_id", null));
        assertTrue(timeoutArmed());

        send(10, session, 2);
        send(10, session, 5);
        // Events 0 and 1 came from the start. Value 2 maps to event id 7 through the factory's
        // map, while 5 has no entry and becomes 10005; after both, the timeout is no longer armed.
        assertEquals(7, events.get(2).details.eventId);
        assertEquals(10005, events.get(3).details.eventId);
        assertFalse(timeoutArmed());

        // Code 8 logs an event with its flag set and arms the timeout again.
        send(8, session, 1);
        assertTrue(events.get(4).details.flag);
        assertTrue(timeoutArmed());

        send(4, session, 15);
        // There are six codes for six sends, and code 4 with 15 adds SessionController.ERROR_EVENT
        // and clears the timeout.
        assertEquals(List.of(78, 79, 82, 82, 84, SessionController.ERROR_EVENT), codes);
        assertFalse(timeoutArmed());
    }

    @Test
    public void resumingRestoresSavedSessionOrStartsNewOne() throws Exception {
        prefs.edit().putString("application_id", "CC1AD845").putString("receiver_metrics_id", "m")
                .putLong("analytics_session_id", 41).putInt("event_sequence_number", 3)
                .putString("receiver_session_id", "rs-9").commit();
        // All saved keys are present, so code 7 restores the session: the event carries the saved
        // analytics id 41 and the counter moves to 42.
        send(7, session, "rs-9");
        assertEquals(List.of(83), codes);
        assertEquals(41, events.get(0).analyticsSessionId);
        assertEquals(10, events.get(0).details.eventId);
        assertTrue(events.get(0).details.flag);
        assertEquals(42, AnalyticsSession.sessionCounter);

        // With a key missing nothing is restored: a new session takes the next id and the call's id.
        prefs.edit().remove("receiver_metrics_id").commit();
        // The new session takes the counter's value, 42, and this call's receiver session id.
        send(7, session, "rs-10");
        assertEquals("rs-10", events.get(1).receiverSessionId);
        assertEquals(42, events.get(1).analyticsSessionId);
    }

    @Test
    public void holderVersionUnknownCodesAndForeignSessions() throws Exception {
        // Code 1 replies with the adapter's holder wrapped as a binder, code 11 with an int, and
        // code 99 is not handled.
        assertSame(adapter.holder, ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(send(1, null, null).readStrongBinder())));
        assertEquals(12451009, send(11, null, null).readInt());
        assertNull(send(99, null, null));

        // A session that is not a CastSession, and a call with no session, log nothing and arm no
        // timeout.
        send(2, new Session() { }, null);
        send(3, null, "rs-1");
        assertTrue(events.isEmpty());
        assertFalse(timeoutArmed());
    }
}
