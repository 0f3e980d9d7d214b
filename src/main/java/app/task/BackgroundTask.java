/*
 * Runs a Computation on an AsyncTask worker thread and wraps its value or thrown exception in a
 * completed ListenableTask. Then, on the main thread, it commits the target Task and relays that
 * outcome to it.
 */
package app.task;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Void, Void, ListenableTask<Object>> {

    public final Computation computation;
    public final Task future;

    // Runs 'computation' in the background and hands its outcome to 'future'
    public BackgroundTask(Computation computation, Task future) {
        this.computation = computation;
        this.future = future;
    }

    @Override
    public ListenableTask<Object> doInBackground(Void[] params) {
        ListenableTask<Object> task;
        try {
            task = Task.completedWith(this.computation.compute());
        } catch (Exception error) {
            Task<Object> errorTask = new Task<>();
            // The task was just created and is never committed, so this check cannot throw.
            errorTask.checkCommitted(errorTask.trySetException(error));
            task = errorTask.futureView;
        }
        return task;
    }

    @Override
    public void onPostExecute(ListenableTask<Object> result) {
        // Committing here stops other setters; checkCommitted throws IllegalStateException if
        // another caller committed the future first.
        synchronized (future.lock) {
            future.checkCommitted(!future.committed);
            future.committed = true;
        }
        result.then(new relay.ResultForwarder(future, 13), new callbacks.FailureForwarder(future, 8));
    }
}
