// Stand-in for Play services Tasks' Task (its exception).
package com.google.android.gms.tasks;

public interface Task {
    Exception getException();
}
