package app.task;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A callable which may throw some exceptions
 *
 * @param <TOutput> Returned value type
 */
public interface Computation<TOutput> {
    /**
     * BackgroundTask turns a thrown exception into a failed task.
     */
    TOutput compute() throws IOException, JSONException, XmlPullParserException;
}
