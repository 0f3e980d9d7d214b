/*
 * Wraps a Consumer as a ThrowingFunction. Mode 0 returns the input after consuming it; any other
 * mode returns null, as onSuccess and onSuccessConsume need.
 */
package app.task;

public final class ConsumeAction implements ThrowingFunction {
    public final int mode;
    public final Consumer consumer;

    public ConsumeAction(Consumer consumer, int mode) {
        this.mode = mode;
        this.consumer = consumer;
    }

    @Override
    public final Object apply(Object param) {
        switch (this.mode) {
            case 0:
                this.consumer.accept(param);
                return param;
            default:
                this.consumer.accept(param);
                return null;
        }
    }
}
