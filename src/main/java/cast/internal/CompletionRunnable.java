/*
 * Packs one deferred action and its two operands into a Runnable so it can be posted to another
 * thread. run() casts first and second according to type. Types 0 and 1 store a received
 * application status on a client and notify its Cast.Listener, type 2 passes a value to a
 * receiver, and every other type hands a task's exception to a failure listener. The
 * three-argument constructor takes second before first.
 */
package cast.internal;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastClient;
import com.google.android.gms.cast.CastClientListener;
import com.google.android.gms.cast.internal.CastClientImpl;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.tasks.OnFailureCompletionListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Runs one of several deferred actions, selected by {@link #type}.
 */

public final class CompletionRunnable implements Runnable {

    /**
     * 0, 1 -> application status update (first is ApplicationStatusData)
     * 2 -> hands first to second
     * any other -> delivers a task failure to a listener
     */
    public final int type;

    /**
     * Holds the status data for types 0 and 1, the received value for type 2, and the
     * failure-listener holder otherwise.
     */
    public final Object first;

    /**
     * Holds the CastClientImpl for type 0, the CastClientListener for type 1, the receiver for
     * type 2, and the Task otherwise.
     */
    public final Object second;

    @Override
    public final void run(){
        switch (type) {
            case 0: {
                CastClientImpl owner = (CastClientImpl) this.second;
                ApplicationStatusData applicationStatusData = (ApplicationStatusData) this.first;
                String status = applicationStatusData.applicationStatus;
                boolean changed;
                // The new status is stored before the listener fires, so anything read during
                // listener.onApplicationStatusChanged() sees it.
                if (!CastUtils.equal(status, owner.applicationStatus)) {
                    owner.applicationStatus = status;
                    changed = true;
                } else {
                    changed = false;
                }
                CastClientImpl.logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, owner.firstApplicationStatusUpdate);
                Cast.Listener listener = owner.castListener;
                // The listener fires on a change or on the first update, so the first status is
                // reported even when it matches the stored one. For example, a null status
                // arriving first against a stored null still fires.
                if (listener != null && (changed || owner.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged();
                }
                // The flag is cleared after every update, even when no listener is set, so later
                // repeats of the same status stay silent.
                owner.firstApplicationStatusUpdate = false;
                break;
            }
            // These are the same steps as type 0, applied to the CastClient reached through the
            // listener's client field.
            case 1: {
                CastClientListener clientListener = (CastClientListener) this.second;
                ApplicationStatusData applicationStatusData = (ApplicationStatusData) this.first;
                CastClient client = clientListener.client;
                String status = applicationStatusData.applicationStatus;
                boolean changed;
                if (!CastUtils.equal(status, client.applicationStatus)) {
                    client.applicationStatus = status;
                    changed = true;
                } else {
                    changed = false;
                }
                CastClient.logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, client.firstApplicationStatusUpdate);
                Cast.Listener listener = client.castListener;
                if (listener != null && (changed || client.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged();
                }
                client.firstApplicationStatusUpdate = false;
                break;
            }
            case 2: {
                m0.ReceivedValue payload = (m0.ReceivedValue) this.first;
                ((c4.ValueReceiver) this.second).receive(payload);
                break;
            }
            default: {
                OnFailureCompletionListener holder = (OnFailureCompletionListener) this.first;
                // Reading and calling holder.onFailureListener under holder.lock keeps other code
                // holding that lock from replacing it mid-delivery.
                synchronized (holder.lock) {
                    if (holder.onFailureListener != null) {
                        OnFailureListener failureListener = holder.onFailureListener;
                        Exception exception = ((Task) this.second).getException();
                        // A null exception makes requireNonNull throw NullPointerException before
                        // the listener runs, while the lock is still held.
                        Objects.requireNonNull(exception, "null reference");
                        failureListener.onFailure(exception);
                    }
                }
                break;
            }
        }
    }

    public CompletionRunnable(OnFailureCompletionListener holder, Task task) {
        // Type 3 is not matched by any case, so it runs the default branch.
        this.type = 3;
        this.first = holder;
        this.second = task;
    }

    /**
     * Watch the argument order, where second comes first, for example new
     * CompletionRunnable(client, statusData, 0).
     */
    public CompletionRunnable(Object secondValue, Object firstValue, int type) {
        this.type = type;
        this.second = secondValue;
        this.first = firstValue;
    }
}
