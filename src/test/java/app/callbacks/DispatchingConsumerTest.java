/*
 * Checks which listener method DispatchingConsumer and ListenerConsumer call for each mode. The
 * test itself is the listener, so every call is recorded in calls as a name followed by its
 * argument.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.media.Channel;
import channel.Payload;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchingConsumerTest implements AnalyticsListener, Channel.Listener {
    private final List<Object> calls = new ArrayList<>();

    public void onEvent(EventTime e) { calls.add("event"); calls.add(e); }
    public void onError(EventTime e) { calls.add("error"); calls.add(e); }
    public void onOpen(EventTime e) { calls.add("open"); calls.add(e); }
    public void onClose(EventTime e) { calls.add("close"); calls.add(e); }
    public void onUpdate(EventTime e) { calls.add("update"); calls.add(e); }
    /**
     * onEvents records nothing, so a mode routed there would be missing from the expected list.
     */
    public void onEvents(Channel player, Events request) { }
    public void receive(Payload p) { calls.add("receive"); calls.add(p); }

    @Test
    public void modeSelectsTheListenerMethod() {
        EventTime event = new EventTime();
        Payload payload = new Payload();
        new DispatchingConsumer(event, 0).invoke(this);
        new DispatchingConsumer(event, 1).invoke(this);
        new DispatchingConsumer(payload, 2).invoke(this);
        // Modes 2 and -1 both reach receive with the payload. The last assertion shows that an
        // EventTime given with mode 4 throws ClassCastException instead.
        new DispatchingConsumer(payload, -1).invoke(this);
        new ListenerConsumer(event, 0).invoke(this);
        new ListenerConsumer(event, 1).invoke(this);
        // For ListenerConsumer, mode 0 opens and mode 1 closes, while both 5 and -3 reach
        // onUpdate.
        new ListenerConsumer(event, 5).invoke(this);
        new ListenerConsumer(event, -3).invoke(this);
        assertEquals(List.of("event", event, "error", event, "receive", payload, "receive", payload,
                "open", event, "close", event, "update", event, "update", event), calls);
        assertThrows(ClassCastException.class, () -> new DispatchingConsumer(event, 4).invoke(this));
    }
}
