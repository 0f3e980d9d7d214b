package app.task;

/**
 * A listener which completes a future
 *
 * @see #future
 */
public final class ResultListener implements Listener {
    /**
     * Callback type:
     * <ul>
     *     <li>0: Success listener, completes the future with null</li>
     *     <li>other: Failure listener, {@link Task#trySetException(Exception)}</li>
     * </ul>
     */
    public final int mode;

    public final Task future;

    public ResultListener(Task future, int mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public final void accept(Object param) {
        // Success mode ignores the parameter. setResult throws if the future is already committed.
        // Failure mode ignores trySetException's false, so a second failure is dropped silently.
        switch (this.mode) {
            case 0: // Complete with null
                this.future.setResult(null);
                break;
            default: // Propagate error
                this.future.trySetException((Exception) param);
                break;
        }
    }
}
