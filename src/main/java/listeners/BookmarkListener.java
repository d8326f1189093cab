package listeners;

public interface BookmarkListener {
    // isPhrase: a saved phrase (WordBookmarkFragment), else a starred translation
    void onBookmarkSelected(String id, boolean isPhrase);

    /**
     * MainActivity answers this by putting the bookmark lists into edit mode.
     */
    void onBookmarkLongPressed();

    /**
     * MainActivity enables its edit button from hasItems and does not use isPhrase.
     */
    void onBookmarksChanged(boolean hasItems, boolean isPhrase);
}
