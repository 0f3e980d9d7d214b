package app.task;

import java.util.concurrent.Future;

/**
 * A future to which callbacks can be attached.
 *
 * @param <V> Return type of the future
 */
public interface ListenableTask<V> extends Future<V> {

    /**
     * Adds a callback to run after this future finishes successfully.
     * @return A future yielding the value of this future once the callback has run, and yielding
     * the exception if either this future or the callback throws.
     */
    ListenableTask<V> onSuccess(Consumer<V> callback);

    /**
     * Adds a callback to run after this future yields an error.
     * @return A future yielding the value of this future, or the result of the callback if this
     * future fails.
     */
    ListenableTask<V> onFailure(ThrowingFunction<V, Exception> callback);

    /**
     * Adds a callback to run after the completion of this future.
     */
    <R> ListenableTask<V> finallyRun(Action callback);

    /**
     * Adds a callback to run after this future finishes successfully.
     * @return A future yielding null once the callback has run, and yielding the exception if
     * either this future or the callback throws.
     */
    ListenableTask<Void> onCompletion(Action callback);

    /**
     * Adds a callback to transform the result of this future.
     * @return A future wrapping the result of the callback, and yielding the exception if
     * either this future or the callback throws.
     */
    <R> ListenableTask<R> transform(ThrowingFunction<R, V> callback);

    /**
     * Adds callbacks for the case where this future completes successfully or completes with error.
     * @return A future wrapping the result of the corresponding callback,
     * and yielding the exception if either this future or the callback throws.
     */
    <R> ListenableTask<R> then(ThrowingFunction<R, V> successCallback, ThrowingFunction<R, Exception> errorCallback);

    /**
     * Adds a callback to transform the result of this future into another future which when done,
     * would complete the resulting future.
     */
    <R> ListenableTask<R> chain(ThrowingFunction<ListenableTask<R>, V> callback);

    /**
     * Adds a callback to run after this future finishes successfully.
     * @return A future yielding null once the callback has run, and yielding the exception if
     * either this future or the callback throws.
     */
    ListenableTask<Void> onSuccessConsume(Consumer<V> callback);

    /**
     * Adds a callback to transform the result of this future.
     */
    <R> ListenableTask<R> transformAsync(ThrowingFunction<R, V> callback);
}
