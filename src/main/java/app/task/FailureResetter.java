/*
 * On a failed load, clears the cache entry's value and sets its expiry to 0 so the next lookup
 * reloads. This is skipped if a newer load has since bumped the generation.
 */
package app.task;

public final class FailureResetter implements ThrowingFunction {

    public final ExpiringCache.CacheEntry entry;
    public final long generation;

    public FailureResetter(ExpiringCache.CacheEntry entry, long generation) {
        this.entry = entry;
        this.generation = generation;
    }

    @Override
    public final Object apply(Object param) {
        synchronized (entry) {
            if (entry.generation == generation) {
                entry.value = null;
                entry.expiresAt = 0;
            }
        }
        return null;
    }
}
