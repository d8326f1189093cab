package enums;

// Which language of a translation a choice is for.
public enum LanguageType {
    /**
     * MainActivity stores toString() of these in RecentLanguage, so renaming a constant changes
     * what gets stored.
     */
    FROM, TO, DETECT
}
