package cast.internal;

import com.google.android.gms.cast.internal.CastClientImpl;

/**
 * Hands statusCode to the client's listener (onApplicationDisconnected) on whichever thread runs
 * this task.
 */
public final class DeferredListenerTask implements Runnable {

    public final CastClientImpl client;

    public final int statusCode;

    @Override
    public final void run() {
        client.castListener.onApplicationDisconnected(statusCode);
    }


    public DeferredListenerTask(CastClientImpl client, int statusCode) {
        this.client = client;
        this.statusCode = statusCode;
    }
}
