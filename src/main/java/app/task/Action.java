/*
 * A no-argument callback run for its side effects, as in RunAction.
 */
package app.task;

public interface Action {
    void run();
}
