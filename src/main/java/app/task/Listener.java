package app.task;

/**
 * A callback which receives the outcome of a future, a value or an exception
 *
 * @param <T> Type of the received value
 */
public interface Listener<T> {
    void accept(T value);
}
