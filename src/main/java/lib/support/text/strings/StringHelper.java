/*
 * Builds toString texts: newBuilder seeds a StringBuilder with a prefix, and appendField adds a
 * value, its closing character and the next label in one call.
 */
package lib.support.text.strings;

/**
 * StringBuilder helpers for toString texts.
 */
public class StringHelper {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void appendField(StringBuilder sb, Object value, char closing, String next) {
        sb.append(value).append(closing).append(next);
    }
}
