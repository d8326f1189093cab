package app.translate;

// The base of the tabs that translate as soon as text is typed or spoken.
public abstract class BaseTranslateFragment extends TranslationFragment {
	protected boolean isTranslating = false;
	
	// Saves the shown texts as the tab's last translation.
	void saveTexts(String input, String output) {
		// Nothing is saved unless both texts are non-empty. A null text throws here.
		if(input.length() > 0 && output.length() > 0) {
			saveTranslation(input, output, inputMode.toString());
		}
	}
	
	// Offline, with no downloaded models for the languages.
	void showNoConnectionMessage() {
		showDownloadPrompt();
	}
	
	// Stars the shown translation, or unstars it.
	public void toggleStar() {
		toggleBookmark(getInputTextValue().trim(), getOutputTextValue().trim());
	}
	
	// The shown translation changed.
	void onContentChanged() {
		// Refreshes the star to match the texts now shown.
		refreshStarState();
	}
}
