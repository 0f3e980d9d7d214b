/*
 * Runs an Action as a ThrowingFunction. Mode 0 ignores the input and returns null. Other modes
 * treat the input as the failure, run the action, then return a task failed with that same
 * exception so the failure still propagates.
 */
package app.task;

public final class RunAction implements ThrowingFunction {
    public final int mode;
    public final Action action;

    public RunAction(Action action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object apply(Object param) {
        switch (this.mode) {
            case 0:
                this.action.run();
                return null;
            default:
                Exception exception = (Exception) param;
                action.run();
                Task<Void> future = new Task<>();
                future.checkCommitted(future.trySetException(exception));
                return future.futureView;
        }
    }
}
