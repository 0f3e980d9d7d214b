/*
 * Shared count, guarded by locking this instance; CollectAction treats -1 as stopped.
 */
package app.task;

public class Counter {
    public int count = 0;
}
