package app.task;

import callbacks.FailureRunnable;
import callbacks.Functions;
import text.TextUtils2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A settable {@link java.util.concurrent.Future} whose callbacks run on
 * a per-thread serial executor.
 *
 * @param <V> The final result type returned by this Future's get method
 */
public class Task<V> implements ListenableTask<V> {

    /**
     * Executor which runs tasks in order on the calling thread; tasks submitted while
     * it is running are queued and run by the running call.
     */
    public static class SerialExecutor implements Executor {
        /**
         * tasks and running are guarded by the tasks monitor. Each thread has its own instance, so
         * running means an outer execute on this same thread.
         */
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public boolean running = false;

        @Override
        public void execute(Runnable command) {
            synchronized (tasks) {
                tasks.addLast(command); // Queue the task
                // A task submitted from inside a running task is only queued; the outer loop runs
                // it. This keeps synchronous callback chains from nesting deeper on the stack.
                if (running) {
                    return;
                }
                running = true;
            }
            // Tasks run outside the lock so they can enqueue more work.
            while (true) { // Pick and run tasks from the queue
                synchronized (tasks) {
                    if (tasks.isEmpty()) {
                        running = false;
                        return;
                    } else {
                        command = tasks.removeFirst();
                    }
                }
                try {
                    command.run();
                } catch (RuntimeException e) {
                    // Logged and swallowed so the flag is cleared and the queue keeps draining.
                    android.support.v4.media.LogHelper.logError(e, TextUtils2.builderOf("Exception while processing future callback: "), "Future");
                }
            }
        }
    }

    /**
     * One serial executor per thread.
     */
    public static final ThreadLocal<SerialExecutor> LOCAL_EXECUTOR = new ThreadLocal<SerialExecutor>() {
        @Override
        public SerialExecutor initialValue() {
            return new SerialExecutor();
        }
    };

    // ------- MEMBERS --------

    public final Object lock = new Object();
    /**
     * then() adds the two lists in pairs; notifyListeners clears both.
     */
    public final ArrayList<Listener<V>> successListeners = new ArrayList<>();
    public final ArrayList<Listener<Exception>> failureListeners = new ArrayList<>();

    /**
     * done and committed are set together under lock. done is also read without the lock as a fast
     * path, so it is volatile and written after result and exception.
     */
    public volatile boolean done;
    public boolean committed;
    public V result;
    public Exception exception;

    // View of this future which cannot complete it
    public final ListenableTask<V> futureView = new ListenableTask<V>() {

        @Override
        public ListenableTask<V> onSuccess(Consumer<V> callback) {
            // The consumer runs, then the value passes through unchanged.
            return then(new ConsumeAction(callback, 0), null);
        }

        @Override
        public ListenableTask<V> onFailure(ThrowingFunction<V, Exception> callback) {
            return then(Functions.IDENTITY, callback);
        }

        @Override
        public <R> ListenableTask<V> finallyRun(Action callback) {
            return android.support.v4.media.TaskHelpers.finallyRun(this, callback);
        }

        @Override
        public ListenableTask<Void> onCompletion(Action callback) {
            return then(new RunAction(callback, 0), null);
        }

        @Override
        public <R> ListenableTask<R> transform(ThrowingFunction<R, V> callback) {
            return then(callback, null);
        }

        @Override
        public <R> ListenableTask<R> then(ThrowingFunction<R, V> successCallback, ThrowingFunction<R, Exception> errorCallback) {
            return Task.this.then(successCallback, errorCallback);
        }

        @Override
        public <R> ListenableTask<R> chain(final ThrowingFunction<ListenableTask<R>, V> callback) {
            return android.support.v4.media.TaskHelpers.flatten(Task.this.then(callback, null));
        }

        @Override
        public ListenableTask<Void> onSuccessConsume(Consumer<V> callback) {
            return then(new ConsumeAction(callback, 1), null);
        }

        @Override
        public <R> ListenableTask<R> transformAsync(ThrowingFunction<R, V> callback) {
            return android.support.v4.media.TaskHelpers.flatten(Task.this.then(new callbacks.TaskWrapper(callback, 11), null));
        }

        //  =======  DELEGATE METHODS =========

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return Task.this.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return Task.this.isCancelled();
        }

        @Override
        public boolean isDone() {
            return Task.this.isDone();
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            return Task.this.get();
        }

        @Override
        public V get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
            return Task.this.get(timeout, timeUnit);
        }
    };

    // ------- PUBLIC CONSTRUCTOR --------

    public Task() { }

    // ------- PUBLIC METHODS --------

    /**
     * Returns a successful future holding the given value.
     */
    public static <V> ListenableTask<V> completedWith(V value) {
        Task<V> future = new Task<>();
        future.checkCommitted(future.trySetResult(value));
        return future.futureView;
    }

    public void setResult(V result) {
        checkCommitted(trySetResult(result));
    }

    public void setException(Exception exception) {
        checkCommitted(trySetException(exception));
    }

    /**
     * Cancellation not supported
     */
    public boolean cancel(boolean interrupt) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // The check is repeated under the lock so a notifyAll cannot be missed between test and
        // wait. A failure is wrapped in ExecutionException.
        if (!this.done) {
            synchronized (this.lock) {
                while (!this.done) {
                    lock.wait();
                }
            }
        }
        if (this.exception != null) {
            throw new ExecutionException("Future is failed", this.exception);
        }
        return this.result;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!this.done) {
            synchronized (this.lock) {
                // Waits out wakeups until done or the whole timeout, counted in nanoseconds, has passed.
                long remaining = unit.toNanos(timeout);
                long deadline = System.nanoTime() + remaining;
                while (!this.done) {
                    if (remaining <= 0) {
                        throw new TimeoutException("Timed out waiting for future");
                    }
                    TimeUnit.NANOSECONDS.timedWait(lock, remaining);
                    remaining = deadline - System.nanoTime();
                }
            }
        }
        if (this.exception != null) {
            throw new ExecutionException("Future is failed", this.exception);
        }
        return this.result;
    }

    @Override
    public ListenableTask<V> onSuccess(Consumer<V> callback) {
        return then(new ConsumeAction(callback, 0), null);
    }

    @Override
    public ListenableTask<V> onFailure(ThrowingFunction<V, Exception> callback) {
        return then(Functions.IDENTITY, callback);
    }

    @Override
    public <R> ListenableTask<V> finallyRun(Action callback) {
        return android.support.v4.media.TaskHelpers.finallyRun(this, callback);
    }

    @Override
    public ListenableTask<Void> onCompletion(Action callback) {
        return then(new RunAction(callback, 0), null);
    }

    @Override
    public <R> ListenableTask<R> transform(ThrowingFunction<R, V> callback) {
        return then(callback, null);
    }

    @Override
    public <R> ListenableTask<R> then(ThrowingFunction<R, V> onSucc, ThrowingFunction<R, Exception> onFail) {
        // Each call makes a new derived task. With a null onSucc, the derived task completes with
        // null, not this task's value.
        Task<R> future = new Task<>();
        Listener<V> successCallback;
        Listener<Exception> errorCallback;
        if (onSucc == null) {
            successCallback = new ResultListener(future, 0);
        } else {
            successCallback = new ChainedListener(future, onSucc);
        }
        if (onFail == null) {
            // With a null onFail the exception propagates. setException throws if the derived task
            // is already committed.
            errorCallback = future::setException;
        } else {
            errorCallback = new ChainedListener(future, onFail);
        }
        // Lock-free fast path. The re-check under the lock ensures a listener is queued before
        // notifyListeners runs, or dispatched directly, and never lost.
        if (this.done) {
            dispatch(successCallback, errorCallback);
        } else {
            synchronized (this.lock) {
                if (this.done) {
                    dispatch(successCallback, errorCallback);
                } else {
                    this.successListeners.add(successCallback); // Add success callback
                    this.failureListeners.add(errorCallback); // Add error callback
                }
            }
        }
        // Returns the view so callers cannot complete the derived task.
        return future.futureView;
    }

    @Override
    public <R> ListenableTask<R> chain(ThrowingFunction<ListenableTask<R>, V> callback) {
        return android.support.v4.media.TaskHelpers.flatten(then(callback,null));
    }

    @Override
    public ListenableTask<Void> onSuccessConsume(Consumer<V> callback) {
        return then(new ConsumeAction(callback, 1), null);
    }

    @Override
    public <R> ListenableTask<R> transformAsync(ThrowingFunction<R, V> callback) {
        return android.support.v4.media.TaskHelpers.flatten(then(new callbacks.TaskWrapper(callback,11),null));
    }

    // Runs the callback matching this future's outcome on the thread's LOCAL_EXECUTOR;
    // only called once this future is done.
    public final void dispatch(Listener<V> onSucc, Listener<Exception> onFail) {
        try {
            // A non-null exception selects the failure path; otherwise the task counts as
            // succeeded.
            if (this.exception != null) {
                if (onFail != null) {
                    // Pass the exception to onFail
                    LOCAL_EXECUTOR.get().execute(new FailureRunnable(this, onFail, 10));
                }
            } else if (onSucc != null) {
                // If no failure, pass the result to onSucc
                LOCAL_EXECUTOR.get().execute(new callbacks.SuccessRunnable(this, onSucc, 9));
            }
        } catch (Exception e) {
            // An exception here is logged and swallowed, so the remaining listeners are still
            // notified.
            android.support.v4.media.LogHelper.logError(e, TextUtils2.builderOf("Exception while processing future callback: "), "Future");
        }
    }

    // Called once done: dispatches and then clears the pending listeners
    public final void notifyListeners() {
        // Runs under this.lock from trySet*. Callbacks may execute right here on this thread
        // unless its executor is already running.
        if (this.exception != null) {
            for (Listener<Exception> listener : this.failureListeners) {
                dispatch(null, listener);
            }
        } else {
            for (Listener<V> listener : this.successListeners) {
                dispatch(listener, null);
            }
        }
        // Clearing releases the listeners; later then() calls take the done path.
        this.failureListeners.clear();
        this.successListeners.clear();
    }

    /**
     * Sets the failed state of this future and notifies all the currently added
     * failure listeners. If the future is already committed, then returns false
     * to indicate that the new state cannot be set.
     */
    public final boolean trySetException(Exception error) {
        // Lock to make sure if isDone is false then listeners are not yet notified.
        synchronized (this.lock) {
            // Once committed, state never changes.
            if (this.committed) {
                return false;
            }
            if (!this.isDone()) {
                // A null error leaves exception null, so listeners and get() treat the task as
                // succeeded with a null result.
                this.exception = error;
                this.done = true;
                this.committed = true;
                notifyListeners();
                // Wakes threads blocked in get().
                lock.notifyAll();
            }
            return true;
        }
    }

    /**
     * Sets the success state of this future and notifies all the currently added
     * success listeners. If the future is already committed, then returns false
     * to indicate that the new state cannot be set.
     */
    public final boolean trySetResult(V result) {
        synchronized (this.lock) {
            if (this.committed) {
                return false;
            }
            if (!this.isDone()) {
                this.result = result;
                this.done = true;
                this.committed = true;
                notifyListeners();
                lock.notifyAll();
            }
            return true;
        }
    }

    /**
     * Turns a false result from trySetResult or trySetException into IllegalStateException.
     */
    public final void checkCommitted(boolean result) {
        if (!result) {
            throw new IllegalStateException("This future is already committed");
        }
    }
}
