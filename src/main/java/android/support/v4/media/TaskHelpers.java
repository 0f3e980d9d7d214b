package android.support.v4.media;

import app.task.Action;
import app.task.BackgroundTask;
import app.task.Computation;
import app.task.ListenableTask;
import app.task.Listener;
import app.task.ListenerAction;
import app.task.ResultListener;
import app.task.RunAction;
import app.task.Task;
import app.task.ThrowingFunction;
import app.ui.MultiTaskCallback;

/**
 * Task helpers: a computation run in the background, a task of a task flattened into one, and an
 * action run once a task ends either way.
 */
public final class TaskHelpers {

    // Runs the computation on an AsyncTask worker; its outcome completes the returned task on the main thread
    public static <T> ListenableTask<T> runInBackground(Computation<T> computation) {
        Task<T> future = new Task<>();
        new BackgroundTask(computation, future).execute();
        return future.futureView;
    }

    // The returned task takes the outcome of the inner task, or the failure of the outer one
    public static <R> ListenableTask<R> flatten(ListenableTask<ListenableTask<R>> outer) {
        Task<R> future = new Task<>();
        Listener<R> onValue = future::setResult;
        Listener<Exception> onError = new ResultListener(future, 1);
        outer.then(new MultiTaskCallback(onValue, onError, 5), new ListenerAction(onError, 1));
        return future.futureView;
    }

    // Runs the action after the task succeeds or fails; the task's value or exception passes on
    public static <V> ListenableTask<V> finallyRun(ListenableTask<V> task, final Action action) {
        ThrowingFunction<ListenableTask<V>, V> onValue = value -> {
            action.run();
            return Task.completedWith(value);
        };
        return flatten(task.then(onValue, new RunAction(action, 1)));
    }
}
