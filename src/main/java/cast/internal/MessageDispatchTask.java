/*
 * Delivers one text message to the callback registered for its namespace on the owning client. The
 * lookup happens when run executes, not when the task is built, so a callback registered or
 * removed in between is respected.
 */
package cast.internal;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.CastClientImpl;

public final class MessageDispatchTask implements Runnable {

    public final CastClientImpl owner;
    public final String namespace;
    public final String message;


    @Override
    public final void run() {
        Cast.MessageReceivedCallback namespaceMessageListener;
        // The map is read under its own lock, and the callback is called after the lock is
        // released.
        synchronized (owner.messageReceivedCallbacks) {
            namespaceMessageListener = owner.messageReceivedCallbacks.get(namespace);
        }
        if (namespaceMessageListener != null) {
            namespaceMessageListener.onMessageReceived(owner.castDevice, namespace, message);
        } else {
            // When no callback is registered for the namespace, the message is dropped and only a
            // debug line is logged.
            CastClientImpl.logger.debug("Discarded message for unknown namespace '%s'", namespace);
        }
    }

    public MessageDispatchTask(CastClientImpl owner, String namespace, String message) {
        this.owner = owner;
        this.namespace = namespace;
        this.message = message;
    }
}
