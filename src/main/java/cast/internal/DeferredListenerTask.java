package cast.internal;

/**
 * Hands statusCode to the listener's c callback on whichever thread runs this task.
 */
public final class DeferredListenerTask implements Runnable {

    public final k3.a0_2 listener;

    public final int statusCode;

    @Override
    public final void run() {
        listener.c.b(statusCode);
    }


    public DeferredListenerTask(k3.a0_2 listener, int statusCode) {
        this.listener = listener;
        this.statusCode = statusCode;
    }
}
