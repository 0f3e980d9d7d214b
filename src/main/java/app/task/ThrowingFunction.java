package app.task;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Like {@link Function} but may throw exceptions
 *
 * @param <TOutput> Type of the returned value
 * @param <TInput> Type of the input value
 */
public interface ThrowingFunction<TOutput, TInput> {
    /**
     * Only these checked exceptions are declared; ChainedListener catches any Exception, so
     * runtime ones also become failures.
     */
    TOutput apply(TInput arg) throws IOException, JSONException, XmlPullParserException;
}
