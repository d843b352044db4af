/*
 * Two string joins: one appends both parts to the caller's builder, which keeps them, and returns
 * the builder's whole text; the other just concatenates the two strings.
 */
package common.util.text.helpers;

/**
 * String building helpers shared by the generated code.
 */
public final class ComposeLayoutHelper {

    private ComposeLayoutHelper() {
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
