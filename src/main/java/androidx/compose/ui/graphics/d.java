/*
 * Appends three pieces to the caller's builder in one call and returns nothing, so the caller
 * keeps building. v places one character between two strings.
 */
package androidx.compose.ui.graphics;

/**
 * Outlined StringBuilder appends of the app's code.
 */
public final class d {

    private d() {
    }

    public static void v(StringBuilder builder, String value, char quote, String next) {
        builder.append(value).append(quote).append(next);
    }

    public static void w(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }
}
