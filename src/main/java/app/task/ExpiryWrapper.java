/*
 * Stamps each value with an expiry ttl milliseconds after the moment it is applied.
 */
package app.task;

public final class ExpiryWrapper implements ThrowingFunction {

    public final long ttl;

    public ExpiryWrapper(long timeout) {
        this.ttl = timeout;
    }

    @Override
    public final Object apply(Object value) {
        return ExpiringCache.Timed.of(value, this.ttl);
    }
}
