/*
 * Adapts a task-returning Function into the loader ExpiringCache needs. The value is stamped to
 * expire timeoutMillis after it arrives, and the task timeoutMillis after this call.
 */
package app.task;

public final class ExpiringFunction implements Function {
    public final Function source;
    public final long timeoutMillis;

    public ExpiringFunction(Function func, long timeout) {
        this.source = func;
        this.timeoutMillis = timeout;
    }

    @Override
    public final Object apply(Object params) {
        return ExpiringCache.Timed.of(((ListenableTask) source.apply(params)).transform(new ExpiryWrapper(timeoutMillis)), timeoutMillis);
    }
}
