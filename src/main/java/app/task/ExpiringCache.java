/*
 * Caches one ListenableTask per key and reloads it through loader once the entry's expiry time has
 * passed. The map lock only finds or creates a CacheEntry. Loading runs under that entry's own
 * lock, so different keys load independently. Each load bumps the entry's generation, and
 * SuccessRecorder and FailureResetter change the entry only while it still has their generation,
 * so an older load cannot overwrite a newer one.
 */
package app.task;

import callbacks.Functions;

import java.util.HashMap;

public class ExpiringCache<TOutput, TInput> implements Function<ListenableTask<TOutput>, TInput> {

    public final HashMap<TInput, CacheEntry<TOutput>> entries = new HashMap<>();
    public final Function<Timed<ListenableTask<Timed<TOutput>>>, TInput> loader;

    public ExpiringCache(long timeoutMillis, Function<ListenableTask<TOutput>, TInput> func) {
        // Each loaded value, and the entry itself, expire timeoutMillis after they are produced.
        this.loader = new ExpiringFunction(func, timeoutMillis);
    }

    public ExpiringCache(Function<Timed<ListenableTask<Timed<TOutput>>>, TInput> func) {
        this.loader = func;
    }

    @Override
    public ListenableTask<TOutput> apply(TInput key) {
        CacheEntry<TOutput> entry;
        synchronized (this.entries) {
            if (!this.entries.containsKey(key)) {
                entry = new CacheEntry<>();
                this.entries.put(key, entry);
            } else {
                entry = this.entries.get(key);
            }
        }
        synchronized (entry) {
            // A new entry has expiresAt 0, so its first lookup always loads; FailureResetter sets
            // 0 again to force a reload after a failure.
            if (System.currentTimeMillis() >= entry.expiresAt) {
                Timed<ListenableTask<Timed<TOutput>>> timed = this.loader.apply(key);
                long generation = entry.generation + 1;
                entry.generation = generation;
                // Until the task completes, the entry uses the expiry computed at load time;
                // SuccessRecorder then replaces it with the expiry stamped on the value.
                entry.expiresAt = timed.expiry;
                ListenableTask<Timed<TOutput>> future = timed.value;
                // A null task caches a task completed with null, as the caller gets.
                if (future != null) {
                    entry.value = future.transform(new SuccessRecorder(entry, generation));
                    future.onFailure(new FailureResetter(entry, generation));
                } else {
                    entry.value = Task.completedWith(null);
                }
                // The caller receives the unwrapped fresh task, not entry.value; later lookups
                // within the expiry get entry.value.
                return (future == null ? Task.completedWith(null) : future).transform(Functions.UNWRAP);
            }
            return entry.value;
        }
    }

    public static class CacheEntry<T> {
        public ListenableTask<T> value;
        public long generation = 0;
        public long expiresAt;

        public CacheEntry() { }
    }

    public static class Timed<T> {

        public final T value;
        public final long expiry;

        public Timed(T value, long expiry) {
            this.value = value;
            this.expiry = expiry;
        }

        public static <T> Timed<T> of(T value, long timeout) {
            return new Timed<>(value, System.currentTimeMillis() + timeout);
        }
    }
}
