/*
 * Wraps a string in a new, editable StringBuilder holding its text.
 */
package text;

/**
 * String helpers.
 */
public final class TextUtils2 {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
