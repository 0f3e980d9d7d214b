package cast.internal;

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

    public final Object first;

    public final Object second;

    @Override
    public final void run(){
        switch (type) {
            case 0: {
                k3.a0_2 owner = (k3.a0_2) this.second;
                ApplicationStatusData applicationStatusData = (ApplicationStatusData) this.first;
                String status = applicationStatusData.applicationStatus;
                boolean changed;
                // The new status is stored before the listener fires, so anything read during
                // listener.d() sees it.
                if (!k3.a_2.d(status, owner.h)) {
                    owner.h = status;
                    changed = true;
                } else {
                    changed = false;
                }
                k3.a0_2.t.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, owner.j);
                g3.e_2.c_2 listener = owner.c;
                // Notifies on a change, or on the first update even if it equals the stored
                // status. The first-update flag is cleared either way, even with no listener set.
                if (listener != null && (changed || owner.j)) {
                    listener.d();
                }
                owner.j = false;
                break;
            }
            case 1: {
                // Same rule as case 0, applied to the client's own status, listener and
                // first-update fields.
                g3.z_2 owner2 = (g3.z_2) this.second;
                ApplicationStatusData applicationStatusData2 = (ApplicationStatusData) this.first;
                g3.y_2 client = owner2.a;
                String status = applicationStatusData2.applicationStatus;
                boolean changed;
                if (!k3.a_2.d(status, client.l)) {
                    client.l = status;
                    changed = true;
                } else {
                    changed = false;
                }
                g3.y_2.w.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, client.e);
                g3.e_2.c_2 listener = client.u;
                if (listener != null && (changed || client.e)) {
                    listener.d();
                }
                client.e = false;
                break;
            }
            case 2: {
                m0.k_2 payload = (m0.k_2) this.first;
                ((c4.m_2) this.second).r1(payload);
                break;
            }
            default: {
                j4.h_2 holder = (j4.h_2) this.first;
                // Reading and calling holder.c under holder.b keeps other code holding that lock
                // from replacing it mid-delivery.
                synchronized (holder.b) {
                    if (holder.c != null) {
                        j.w_2 failureListener = holder.c;
                        Exception exception = ((j4.d_2) this.second).b();
                        // Fails with "null reference" if the task reports no exception.
                        Objects.requireNonNull(exception, "null reference");
                        failureListener.n(exception);
                    }
                }
                break;
            }
        }
    }

    /**
     * This constructor always selects the failure branch, since any type other than 0 to 2 means
     * failure.
     */
    public CompletionRunnable(j4.h_2 holder, j4.d_2 task) {
        this.type = 3;
        this.first = holder;
        this.second = task;
    }

    /**
     * Parameter order is second, then first. For types 0 and 1, pass the owner first and the
     * ApplicationStatusData second.
     */
    public CompletionRunnable(Object secondValue, Object firstValue, int type) {
        this.type = type;
        this.second = secondValue;
        this.first = firstValue;
    }
}
