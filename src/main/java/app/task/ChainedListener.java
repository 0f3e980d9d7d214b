package app.task;

import java.util.Objects;

/**
 * A listener which transforms the result of a future and notifies the
 * transformed value to another future which would then resolve
 *
 */
public final class ChainedListener implements Listener {

    /**
     * The future which would have same result as the return of {@link #function}
     */
    public final Task future;

    /**
     * The function which transforms the result
     */
    public final ThrowingFunction function;

    public ChainedListener(Task future, ThrowingFunction transform) {
        this.future = future;
        this.function = transform;
    }

    @Override
    public final void accept(Object param) {
        // The function's return value becomes the future's result. Any Exception from it fails the
        // future. If setResult throws because the future is already committed, trySetException
        // returns false and checkCommitted throws IllegalStateException.
        Objects.requireNonNull(future);
        try {
            future.setResult(function.apply(param));
        } catch (Exception error) {
            future.checkCommitted(future.trySetException(error));
        }
    }
}
