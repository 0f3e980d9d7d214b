package relay;

import app.task.Task;
import app.task.ThrowingFunction;

/**
 * Completes a task which is already committed but not yet done with the received value.
 */
public final class ResultForwarder implements ThrowingFunction {
    public final Task future;
    public final int kind;

    public ResultForwarder(Task future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        synchronized (future.lock) {
            if (!future.done) {
                future.result = value;
                future.done = true;
                future.notifyListeners();
                future.lock.notifyAll();
            }
        }
        return null;
    }
}
