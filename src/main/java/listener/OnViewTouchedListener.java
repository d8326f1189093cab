package listener;

import app.model.TextLabel;

public interface OnViewTouchedListener {
    // A long press on a label, or a tap outside the labels (all null, false)
    void onPressResult(String key, String text, String languageKey, boolean selected);

    /**
     * DetailPhotoActivity shows the source text, the translation and the language of the label's
     * current page.
     */
    void onLabelTapped(TextLabel label);
}
