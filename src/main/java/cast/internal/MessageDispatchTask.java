package cast.internal;

import app.parcel.e_2;

public final class MessageDispatchTask implements Runnable {

    public final k3.a0_2 owner;
    public final String namespace;
    public final String message;


    @Override
    public final void run() {
        e_2.d_2 namespaceMessageListener;
        // Only the lookup holds the map's lock. The listener runs after the lock is released, so
        // it cannot block registrations.
        synchronized (owner.d) {
            namespaceMessageListener = owner.d.get(namespace);
        }
        if (namespaceMessageListener != null) {
            namespaceMessageListener.a(owner.b, namespace, message);
        } else {
            k3.a0_2.t.debug("Discarded message for unknown namespace '%s'", namespace);
        }
    }

    public MessageDispatchTask(k3.a0_2 owner, String namespace, String message) {
        this.owner = owner;
        this.namespace = namespace;
        this.message = message;
    }
}
