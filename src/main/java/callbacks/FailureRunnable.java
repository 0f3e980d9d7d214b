package callbacks;

import app.task.Listener;
import app.task.Task;

/**
 * Hands the exception of a failed task to a failure listener.
 */
public final class FailureRunnable implements Runnable {
    public final Task task;
    public final Listener listener;
    public final int kind;

    public FailureRunnable(Task task, Listener listener, int kind) {
        this.task = task;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.listener.accept(this.task.exception);
    }
}
