package callbacks;

import app.task.Listener;
import app.task.Task;

/**
 * Hands the result of a done task to a success listener.
 */
public final class SuccessRunnable implements Runnable {
    public final Task task;
    public final Listener listener;
    public final int kind;

    public SuccessRunnable(Task task, Listener listener, int kind) {
        this.task = task;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.listener.accept(this.task.result);
    }
}
