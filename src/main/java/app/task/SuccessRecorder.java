/*
 * Unwraps a loaded Timed value. If the cache entry still has this load's generation, it moves the
 * entry's expiry to the value's own expiry; otherwise a newer load owns the entry and it is left
 * untouched.
 */
package app.task;

public final class SuccessRecorder implements ThrowingFunction {
    public final ExpiringCache.CacheEntry entry;
    public final long generation;

    public SuccessRecorder(ExpiringCache.CacheEntry entry, long generation) {
        this.entry = entry;
        this.generation = generation;
    }

    @Override
    public final Object apply(Object param) {
        ExpiringCache.Timed timed = (ExpiringCache.Timed) param;
        synchronized (entry) {
            if (entry.generation == generation) {
                entry.expiresAt = timed.expiry;
            }
        }
        return timed.value;
    }
}
