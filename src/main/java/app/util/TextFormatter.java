package app.util;

public class TextFormatter {

    // The text on one line, for a list row.
    public static String format(String text) {
        // Null gives an empty string; whitespace runs, newlines included, become one space: "  a\n
        // b " gives "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
