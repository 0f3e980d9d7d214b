// Stand-in for the media player library's analytics collector (the last event of each kind).
package app.callbacks;

import android.util.SparseArray;

public class ViewContext {
    public final SparseArray<EventSink.Event> eventData = new SparseArray<>();
}
