/*
 * Stores one result at its index in a shared list. Instances sharing a Counter count completions,
 * and the call that brings count to total hands the full list to callback. The list must already
 * hold total elements, because set does not grow it.
 */
package app.task;

import java.util.ArrayList;

public final class CollectAction implements ThrowingFunction {
    public final Counter counter;
    public final ArrayList results;
    public final int index;
    public final int total;
    public final Listener callback;

    public CollectAction(Counter counter, ArrayList results, int index, int total, Listener callback) {
        this.counter = counter;
        this.results = results;
        this.index = index;
        this.total = total;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object param) {
        synchronized (counter) {
            // A count of -1 stops collection. Example: with total 3, the third call makes count 3
            // and fires callback once.
            if (counter.count != -1) {
                results.set(index, param);
                counter.count++;
                if (counter.count == total) {
                    callback.accept(results);
                }
            }
        }
        return param;
    }
}
