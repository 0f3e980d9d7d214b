// Stand-in for the media player library's Player and a listener of its payloads.
package app.media;

import channel.Payload;

public interface Channel {
    interface Listener {
        void receive(Payload payload);
    }
}
