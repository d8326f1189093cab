package app.translate;

import android.os.Bundle;

import app.ads.RealmStore;

import enums.InputMode;
import enums.LanguageType;

// The text tab: translates what is typed, as the voice tab does, and may detect the source language.
public class TranslateFragment extends VoiceTranslateFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the voice mode set by super.onCreate.
		inputMode = InputMode.text;
		RealmStore store = RealmStore.getInstance();
		// With no recent FROM languages the source is "auto". Otherwise it is the stored FROM
		// language, overriding the one the voice setup picked.
		setSourceLanguage(store.getRecentLanguages(LanguageType.FROM).isEmpty() ? store.findLanguageByKey("auto") : store.getLanguageForType(LanguageType.FROM));
	}
	
	// Typed translations are not read aloud.
	@Override
	protected void sendResultToHost() {
	}
}
