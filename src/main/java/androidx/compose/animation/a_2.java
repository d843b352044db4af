/*
 * Appends a value and then a closing character to the caller's builder, and returns the builder's
 * whole text. q takes an int and s takes any object.
 */
package androidx.compose.animation;

/**
 * Outlined toString endings of the app's code: the last value and the closing character.
 */
public final class a_2 {

    private a_2() {
    }

    public static String q(StringBuilder builder, int value, char end) {
        builder.append(value).append(end);
        return builder.toString();
    }

    public static String s(StringBuilder builder, Object value, char end) {
        builder.append(value).append(end);
        return builder.toString();
    }
}
