package app.support;

/**
 * Enums stored as ints: 0 stands for null and n for the enum constant of ordinal n - 1.
 */
public final class EnumUnboxing {

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
