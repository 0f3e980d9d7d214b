/*
 * Calls a Listener as a ThrowingFunction and always returns null. Mode 0 passes the input as is;
 * other modes cast it to Exception first, so they fit only failure callbacks.
 */
package app.task;

public final class ListenerAction implements ThrowingFunction {
    public final int mode;
    public final Listener listener;

    public ListenerAction(Listener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final Object apply(Object param) {
        switch (this.mode) {
            case 0:
                this.listener.accept(param);
                return null;
            default:
                this.listener.accept((Exception) param);
                return null;
        }
    }
}
