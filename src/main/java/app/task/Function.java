package app.task;

/**
 * A function from an input value to an output value.
 *
 * @param <TOutput> Type of the returned value
 * @param <TInput> Type of the input value
 */
public interface Function<TOutput, TInput> {
    /**
     * The output type parameter comes first and the input second.
     */
    TOutput apply(TInput input);
}
