/*
 * Creates a StringBuilder that already holds the given text, for callers to append to.
 */
package shared.util.text.builder;

/**
 * Outlined StringBuilder starts of the app's code.
 */
public final class StringBuilderUtil {

    private StringBuilderUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
