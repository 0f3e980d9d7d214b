// Stand-in for Play services Tasks' failure-listener holder.
package com.google.android.gms.tasks;

public class OnFailureCompletionListener {
    public final Object lock = new Object();
    public OnFailureListener onFailureListener;

    public OnFailureCompletionListener(OnFailureListener listener) {
        this.onFailureListener = listener;
    }
}
