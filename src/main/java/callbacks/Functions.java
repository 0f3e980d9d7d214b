package callbacks;

import app.task.ExpiringCache;
import app.task.ThrowingFunction;

/**
 * IDENTITY passes the value through; UNWRAP takes the value out of an ExpiringCache.Timed, or
 * gives null for a null one.
 */
public final class Functions implements ThrowingFunction {
    public static final Functions IDENTITY = new Functions(0);
    public static final Functions UNWRAP = new Functions(1);

    public final int kind;

    public Functions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0:
                return value;
            default:
                return value == null ? null : ((ExpiringCache.Timed) value).value;
        }
    }
}
