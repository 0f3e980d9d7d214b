// Stand-in for Play services Tasks' failure-listener holder.
package com.google.android.gms.tasks;

public class OnFailureCompletionListener {
    public final Object lock = new Object();
    public com.google.android.gms.tasks.OnFailureListener onFailureListener;

    public OnFailureCompletionListener(com.google.android.gms.tasks.OnFailureListener listener) {
        this.onFailureListener = listener;
    }
}
