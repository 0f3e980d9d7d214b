package app.task;

/**
 * A callback which accepts a value and returns nothing
 *
 * @param <TInput> Type of the input value
 */
public interface Consumer<TInput> {
    /**
     * Callback that takes a value and returns nothing.
     */
    void accept(TInput val);
}
