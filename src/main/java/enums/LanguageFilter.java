package enums;

// The kind of a language in the list: translated, only recognised in photos, or both.
public enum LanguageFilter {
    /**
     * Each value is fixed, so reordering the constants changes ordinal() but not getValue().
     */
    Translate(0), Detect(1), Both(2);

    private final int value;

    LanguageFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
