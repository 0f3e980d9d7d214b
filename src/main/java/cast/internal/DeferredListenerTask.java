package cast.internal;

/**
 * Hands statusCode to the listener's c callback on whichever thread runs this task.
 */
public final class DeferredListenerTask implements Runnable {

    public final com.google.android.gms.cast.internal.CastClientImpl client;

    public final int statusCode;

    @Override
    public final void run() {
        client.castListener.onApplicationDisconnected(statusCode);
    }


    public DeferredListenerTask(com.google.android.gms.cast.internal.CastClientImpl client, int statusCode) {
        this.client = client;
        this.statusCode = statusCode;
    }
}
