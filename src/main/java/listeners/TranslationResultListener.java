package listeners;

import app.model.Language;

import enums.LanguageType;

// What the translation tabs and the history ask of the screen that holds them.
public interface TranslationResultListener {
    void copyText(String text);

    void speak(String text, Language language);

    void startVoiceInput(Language language);

    void openLanguagePicker(String languageId, LanguageType languageType);

    void setControlsVisible(boolean visible);

    void onStarStateChanged(boolean isActive, boolean isStarred);

    /**
     * MainActivity opens the language selector in its download mode, with no language or type.
     */
    void onDownloadRequested();

    /**
     * itemId is a saved scan's id. MainActivity opens it in DetailPhotoActivity.
     */
    void onHistoryItemSelected(String itemId);

    void onHistoryClosed();

    // The photo tab asks for an image to translate.
    void pickImage();
}
