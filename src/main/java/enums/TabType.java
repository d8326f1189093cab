package enums;

// The main screen's tabs, by position.
public enum TabType {
    /**
     * Each value is a pager position. MainActivity's title array and its photo-request routing
     * rely on Text 0, Voice 1, Photo 2.
     */
    Text(0), Voice(1), Photo(2);

    private final int value;

    TabType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
