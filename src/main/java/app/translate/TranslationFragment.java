/*
 * Base for translation screens. Subclasses supply the two languages and the current input and
 * output text, and this class turns them into store updates and host callbacks. It saves phrases,
 * toggles a bookmark TranslationRecord keyed on both texts, both language notes and inputMode, and
 * reports star state to the host, which must implement TranslationResultListener. It also shows
 * and hides the soft keyboard and prompts for an offline data download.
 */
package app.translate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.ads.AppFlags;
import app.ads.DialogHelper;
import app.ads.RealmStore;

import listeners.TranslationResultListener;

import app.model.Language;
import app.model.SavedPhrase;
import app.model.TranslationRecord;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

import enums.InputMode;

public abstract class TranslationFragment extends TrackedFragment {
	/**
	 * When true, refreshStarState reports the star as inactive whatever the texts are.
	 */
	protected boolean starDisabled = false;
	
	/**
	 * Must be set by the subclass before toggleBookmark or refreshStarState runs, since both call
	 * its toString.
	 */
	protected InputMode inputMode;
	
	protected TranslationResultListener listener;
	
	abstract Language getSourceLanguage();
	
	abstract Language getTargetLanguage();
	
	abstract String getInputTextValue();
	
	abstract String getOutputTextValue();
	
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof TranslationResultListener) {
			listener = (TranslationResultListener) context;
		}
		else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentListener");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	void hideKeyboard() {
		// The window token comes from the focused view, so with no activity or no focus there is
		// nothing to hide.
		if(getActivity() == null || getActivity().getCurrentFocus() == null) {
			return;
		}
		InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}
	
	void showDownloadPrompt() {
		// requireContext and getString need the fragment to be attached.
		if(!isAdded()) {
			return;
		}
		if(AppFlags.getInstance().isAdAllowed()) {
			// Example: a highlighted source with a target that is not highlighted gives the second
			// toast, naming the target's quote. When neither is highlighted, the source is named.
			if(getSourceLanguage().isHighlighted() && getTargetLanguage().isHighlighted()) {
				Toast.makeText(requireContext(), getString(R.string.msg_start_downloads), Toast.LENGTH_SHORT).show();
			}
			else {
				Language notEnabledLanguage;
				if(!getSourceLanguage().isHighlighted()) {
					notEnabledLanguage = getSourceLanguage();
				}
				else {
					notEnabledLanguage = getTargetLanguage();
				}
				Toast.makeText(requireContext(), getString(R.string.msg_download_disabled, notEnabledLanguage.getQuote()), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			// Only the positive button does anything: it asks the host to start downloads.
			DialogHelper.getInstance().showConfirmDialog(requireContext(), getString(R.string.action_download_offline_data_default), getString(R.string.msg_download_dialog), getString(R.string.button_download), getString(R.string.btn_not_now), new DialogHelper.DialogActionListener() {
				@Override
				public void onPositive() {
					if(listener != null) {
						listener.onDownloadRequested();
					}
				}
				
				@Override
				public void onNegative() {
				}
			});
		}
	}
	
	void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
		imm.showSoftInput(view, 1);
	}
	
	void saveTranslation(String input, String output, String translationUUID) {
		Language sourceLanguage = getSourceLanguage();
		Language targetLanguage = getTargetLanguage();
		SavedPhrase phrase = new SavedPhrase(input, output, sourceLanguage, targetLanguage, translationUUID);
		RealmStore.getInstance().savePhrase(phrase);
	}
	
	void toggleBookmark(String input, String output) {
		// Empty input or output skips the store, but refreshStarState still runs so the host gets
		// an inactive star; both texts must be non-null.
		if(!input.equals("") && !output.equals("")) {
			String sourceLanguageId = getSourceLanguage().getNote();
			String targetLanguageId = getTargetLanguage().getNote();
			TranslationRecord translation = RealmStore.getInstance().findTranslation(input, output, sourceLanguageId, targetLanguageId, inputMode.toString());
			// No matching record means a star action, so a new record is saved and logged. A match
			// means un-star, so the record is deleted.
			if(translation == null) {
				Language sourceLanguage = getSourceLanguage();
				Language targetLanguage = getTargetLanguage();
				TranslationRecord record = new TranslationRecord(input, output, sourceLanguage, targetLanguage, inputMode.toString());
				RealmStore.getInstance().saveTranslation(record);
				MainApplication.logEvent("starred_translation", 1.0f);
			}
			else {
				RealmStore.getInstance().deleteTranslation(translation);
			}
		}
		refreshStarState();
	}
	
	public void refreshStarState() {
		boolean isStarred = false;
		boolean isActive = true;
		// An inactive star is also reported as unstarred; the store is only queried when both
		// texts are present and starring is enabled.
		if(getInputTextValue().equals("") || getOutputTextValue().equals("") || starDisabled) {
			isActive = false;
		}
		else {
			String sourceLanguageId = getSourceLanguage().getNote();
			String targetLanguageId = getTargetLanguage().getNote();
			TranslationRecord translation = RealmStore.getInstance().findTranslation(getInputTextValue(), getOutputTextValue(), sourceLanguageId, targetLanguageId, inputMode.toString());
			isStarred = translation != null;
		}
		if(listener != null) {
			listener.onStarStateChanged(isActive, isStarred);
		}
	}
}
