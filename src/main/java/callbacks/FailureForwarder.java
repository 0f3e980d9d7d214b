package callbacks;

import app.task.Task;
import app.task.ThrowingFunction;

/**
 * Fails a task which is already committed but not yet done with the received exception.
 */
public final class FailureForwarder implements ThrowingFunction {
    public final Task future;
    public final int kind;

    public FailureForwarder(Task future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object error) {
        synchronized (future.lock) {
            if (!future.done) {
                future.exception = (Exception) error;
                future.done = true;
                future.notifyListeners();
                future.lock.notifyAll();
            }
        }
        return null;
    }
}
