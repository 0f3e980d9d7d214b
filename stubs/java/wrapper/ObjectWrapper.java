// Stand-in for Play services' com.google.android.gms.dynamic.ObjectWrapper.
package wrapper;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    public final T object;

    public ObjectWrapper(T object) {
        this.object = object;
    }

    /** An absent wrapper gives null; a remote one cannot be opened here. */
    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) wrapper).object;
        }
        throw new IllegalArgumentException("Remote object wrappers are not supported");
    }
}
