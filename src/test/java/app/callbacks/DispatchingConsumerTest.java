package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.media.Channel;
import channel.Payload;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchingConsumerTest implements EventSink, Channel.Listener {
    private final List<Object> calls = new ArrayList<>();

    public void onEvent(Event e) { calls.add("event"); calls.add(e); }
    public void onError(Event e) { calls.add("error"); calls.add(e); }
    public void onOpen(Event e) { calls.add("open"); calls.add(e); }
    public void onClose(Event e) { calls.add("close"); calls.add(e); }
    public void onUpdate(Event e) { calls.add("update"); calls.add(e); }
    public void handleEvents(Channel player, RenderRequest request) { }
    public void receive(Payload p) { calls.add("receive"); calls.add(p); }

    @Test
    public void modeSelectsTheListenerMethod() {
        Event event = new Event();
        Payload payload = new Payload();
        new DispatchingConsumer(event, 0).accept(this);
        new DispatchingConsumer(event, 1).accept(this);
        new DispatchingConsumer(payload, 2).accept(this);
        new DispatchingConsumer(payload, -1).accept(this);
        new ListenerConsumer(event, 0).accept(this);
        new ListenerConsumer(event, 1).accept(this);
        new ListenerConsumer(event, 5).accept(this);
        new ListenerConsumer(event, -3).accept(this);
        assertEquals(List.of("event", event, "error", event, "receive", payload, "receive", payload,
                "open", event, "close", event, "update", event, "update", event), calls);
        assertThrows(ClassCastException.class, () -> new DispatchingConsumer(event, 4).accept(this));
    }
}
