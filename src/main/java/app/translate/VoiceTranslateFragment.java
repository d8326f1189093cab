/*
 * Runs a two-panel voice translation screen: each panel holds text and a language, and the swapped
 * flag decides which panel plays the logical source and which the target. Speech results and typed
 * input both go through translate(), which tries OnlineTranslator first and falls back to an
 * on-device model from TranslationModelManager when that call fails. Language changes, edit mode
 * and the speech buttons call setSwapped(..., true) so that a cancelled edit or an empty speech
 * result can restore the earlier direction. refreshViews re-derives gravity, labels, buttons and
 * the loader from the current texts and the isTranslating flag after each change. The last voice
 * phrase is reloaded from RealmStore when the view is created.
 */
package app.translate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.RealmStore;
import app.ads.TranslationModelManager;

import listeners.AdCallback;

import com.wang.avi.AVLoadingIndicatorView;

import app.model.Language;
import app.model.SavedPhrase;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.network.NetworkHelper;
import solmenia.app.translatez.network.OnlineTranslator;
import solmenia.app.translatez.utils.ConnectivityReceiver;

import java.util.ArrayList;

import databinding.TranslateBinding;

import enums.InputMode;
import enums.LanguageType;

public class VoiceTranslateFragment extends BaseTranslateFragment implements View.OnClickListener {

    /**
     * When true, the logical source is shown in the lower target-side views and the logical target
     * in the upper ones; every get*Text, get*Label, button and loader accessor picks its view from
     * this flag.
     */
    private boolean swapped = false;
    /**
     * Value that swapped held before the last setSwapped(..., true); a cancelled edit, an empty
     * speech result or onResume puts it back.
     */
    private boolean savedSwapped = false;
    /**
     * Snapshot of both panels taken by enterEditMode and onPause, written back by onResume if the
     * editor overlay was still open.
     */
    private String savedInput = "";
    private String savedOutput = "";

    private TranslateBinding binding;

    /**
     * Language of the physical source panel; secondLanguage belongs to the physical target panel.
     * Logical source and target map onto these two fields through swapped.
     */
    private Language firstLanguage;
    private Language secondLanguage;

    /**
     * Done with non-empty trimmed text commits the edit: setSwapped(swapped, true) keeps the
     * current direction and records it as the one later cancels return to, then it closes the
     * overlay and translates. Returning true consumes the action.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        String inputText = binding.inputText.getText().toString().trim();

        if (actionId == EditorInfo.IME_ACTION_DONE && inputText != null && inputText.length() > 0) {
            setSwapped(swapped, true);

            hideKeyboard();

            binding.inputText.clearFocus();
            binding.inputLayout.setVisibility(View.GONE);

            listener.setControlsVisible(true);

            translate(inputText);
            return true;
        }

        // A null event (for example Done pressed on empty text) or the back key cancels the edit:
        // the earlier direction comes back without being recorded again, and false lets the system
        // handle the key as well.
        if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setSwapped(savedSwapped, false);
            binding.inputText.clearFocus();
            binding.inputLayout.setVisibility(View.GONE);
            listener.setControlsVisible(true);
        }

        return false;
    }

    /**
     * Needs binding to exist, so it is called from onViewCreated; each keystroke re-evaluates the
     * clear button.
     */
    private void setupInputListeners() {
        binding.inputText.setOnEditorActionListener((view, actionId, event) -> handleEditorAction(view, actionId, event));

        binding.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Checks the untrimmed text, so input made only of spaces still shows the clear button.
     */
    private void updateClearButton() {
        boolean isEmpty = binding.inputText.getText().toString().equals("");
        binding.clearButton.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Every one of these views reports to onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        binding.sourceLanguageButton.setOnClickListener(this);
        binding.targetLanguageButton.setOnClickListener(this);
        binding.sourceCopyButton.setOnClickListener(this);
        binding.sourceMicButton.setOnClickListener(this);
        binding.sourceSpeakButton.setOnClickListener(this);
        binding.targetSpeakButton.setOnClickListener(this);
        binding.targetCopyButton.setOnClickListener(this);
        binding.targetMicButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.sourceText.setOnClickListener(this);
        binding.targetText.setOnClickListener(this);
        binding.sourceLanguageText.setOnClickListener(this);
        binding.targetLanguageText.setOnClickListener(this);
    }

    /**
     * Any alignment other than "left" aligns right. Absolute LEFT/RIGHT gravity is used, so the
     * layout direction does not flip it.
     */
    @SuppressLint("RtlHardcoded")
    private void updateSourceGravity() {
        if (getSourceLanguage().getAlignment().equals("left")) {
            getSourceText().setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            getSourceText().setGravity(Gravity.TOP | Gravity.RIGHT);
        }
    }

    @SuppressLint("RtlHardcoded")
    private void updateInputGravity(Language language) {
        if (language.getAlignment().equals("left")) {
            binding.inputText.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            binding.inputText.setGravity(Gravity.TOP | Gravity.RIGHT);
        }
    }

    @SuppressLint("RtlHardcoded")
    private void updateTargetGravity() {
        if (getTargetLanguage().getAlignment().equals("left")) {
            getTargetText().setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            getTargetText().setGravity(Gravity.TOP | Gravity.RIGHT);
        }
    }

    /**
     * Copies both panels before editing so onResume can restore them, puts the current source text
     * into the editor with the cursor at its end, and hides the host controls until the edit ends.
     */
    private void enterEditMode(View view) {
        view.getId();

        savedInput = getSourceText().getText().toString();
        savedOutput = getTargetText().getText().toString();

        binding.inputText.setText(savedInput);
        binding.inputText.setHint(getSourceLanguage().getDisplayName());
        binding.inputText.setSelection(binding.inputText.getText().toString().length());

        updateInputGravity(getSourceLanguage());

        binding.inputLayout.setVisibility(View.VISIBLE);
        binding.inputText.requestFocus();

        showKeyboard(binding.inputText);
        listener.setControlsVisible(false);
    }

    /**
     * Follows swapped the same way as getSourceText, so labels stay paired with the panel of the
     * same language.
     */
    public TextView getSourceLabel() {
        return swapped ? binding.targetLabel : binding.sourceLabel;
    }

    /**
     * Voice input cannot use "auto", so it is replaced by the second most recent FROM language
     * when there are at least two recent entries, otherwise English. If that leaves English on
     * both sides (auto → en, target en), the target becomes Spanish. swapped is still false here,
     * so source goes to firstLanguage and target to secondLanguage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputMode = InputMode.voice;

        Language fromLanguage = RealmStore.getInstance().getLanguageForType(LanguageType.FROM);
        Language toLanguage = RealmStore.getInstance().getLanguageForType(LanguageType.TO);

        if (fromLanguage.getCode().equals("auto")) {
            ArrayList<Language> fromLanguages = RealmStore.getInstance().getRecentLanguages(LanguageType.FROM);
            if (fromLanguages.size() > 1) {
                fromLanguage = fromLanguages.get(1);
            }
            else {
                fromLanguage = RealmStore.getInstance().findLanguageByKey("en");
            }

            if (toLanguage.getCode().equals("en") && fromLanguage.getCode().equals("en")) {
                toLanguage = RealmStore.getInstance().findLanguageByKey("es");
            }
        }

        setSourceLanguage(fromLanguage);
        setTargetLanguage(toLanguage);
    }

    public TextView getTargetText() {
        return swapped ? binding.sourceText : binding.targetText;
    }

    public TextView getTargetLabel() {
        return swapped ? binding.sourceLabel : binding.targetLabel;
    }

    /**
     * Texts are written before the languages and both follow the current orientation;
     * refreshState(true) then redraws and calls onContentChanged.
     */
    public void restoreTranslation(String inputText, String outputText, Language inputLanguage, Language outputLanguage) {
        getSourceText().setText(inputText);
        getTargetText().setText(outputText);

        setSourceLanguage(inputLanguage);
        setTargetLanguage(outputLanguage);

        refreshState(true);
    }

    /**
     * Returns early when the labels are not available. Otherwise it updates one side's language,
     * label and gravity, then re-translates any existing source text into the new pair.
     */
    public void onLanguageSelected(Language language, LanguageType languageType) {
        if (getSourceLabel() == null || getTargetLabel() == null) {
            return;
        }

        if (languageType == LanguageType.FROM) {
            setSourceLanguage(language);
            getSourceLabel().setText(language.getDisplayName());
        }
        else {
            setTargetLanguage(language);
            getTargetLabel().setText(language.getDisplayName());
        }

        if (languageType == LanguageType.FROM) {
            updateSourceGravity();
        }
        else {
            updateTargetGravity();
        }

        String text = getSourceText().getText().toString().trim();

        if (text.length() > 0) {
            translate(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window resize for the soft keyboard and leave fullscreen, so the input overlay
        // is not hidden behind the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = TranslateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * A blank or null result undoes the orientation change the speak button made before listening,
     * then redraws.
     */
    public void onSpeechResult(String input) {
        if (input != null && input.trim().length() > 0) {
            translate(input);
        } else {
            setSwapped(savedSwapped, false);
            refreshState(true);
        }
    }

    /**
     * Writes to whichever physical slot currently acts as source: with swapped true, a call here
     * changes secondLanguage.
     */
    public void setSourceLanguage(Language language) {
        if (swapped) {
            secondLanguage = language;
        } else {
            firstLanguage = language;
        }
    }

    /**
     * Mirror of setSourceLanguage; with swapped false it writes secondLanguage.
     */
    public void setTargetLanguage(Language language) {
        if (swapped) {
            firstLanguage = language;
        } else {
            secondLanguage = language;
        }
    }

    /**
     * Does nothing before the view is inflated; otherwise it passes both trimmed panel texts to
     * saveTexts.
     */
    public void retranslate() {
        if (binding != null) {
            String inputText = getSourceText().getText().toString().trim();
            String outputText = getTargetText().getText().toString().trim();

            saveTexts(inputText, outputText);
        }
    }

    /**
     * Empty or null input is ignored. Otherwise it shows the input, clears the output and sets
     * isTranslating, then calls OnlineTranslator, with an offline model fallback inside onFailed.
     */
    public void translate(String inputText) {
        if (inputText == null || inputText.equals("")) {
            return;
        }

        getSourceText().setText(inputText);
        getTargetText().setText(null);

        ArrayList<String> downloadedModels = MainApplication.getInstance().translationModelManager.downloadedLanguages;
        String targetLang = getTargetLanguage().getCode();
        String inputLang = getSourceLanguage().getCode();

        // Only the target code loses its region suffix before the model lookup (for example
        // "pt-BR" becomes "pt"); the input code is compared as it stands.
        String targetKey = targetLang;
        if (targetKey.contains("-")) {
            targetKey = targetKey.substring(0, targetKey.indexOf("-"));
        }
        // Computed before the request, so the failure callback uses the languages in force when
        // translate() was called.
        boolean isOfflineLanguageSupported = downloadedModels.contains(targetKey) && downloadedModels.contains(inputLang);

        // Set before redrawing so the output loader shows and the output mic and copy buttons
        // hide.
        isTranslating = true;
        refreshState(false);

        String sourceLang = getSourceLanguage().getCode();
        String outputLang = getTargetLanguage().getCode();

        NetworkHelper.prepare();

        // Each attempt counts as one action toward the threshold that onClick checks before
        // showing an interstitial.
        AdManager.getInstance().incrementActionCount(1);

        OnlineTranslator.translate(inputText, sourceLang, outputLang, new OnlineTranslator.OnlineTranslationCallback() {
            @Override
            public void onTranslated(String translatedText, String sourceLanguageCode) {
                isTranslating = false;

                getTargetText().setText(translatedText);
                refreshState(true);

                sendResultToHost();

                saveTranslation(inputText, translatedText.trim(), inputMode.toString());

                MainApplication.logEvent("voice_translated", 1);

                int translateCount = MainApplication.getUserProperties().optInt("translate-count", 0);
                MainApplication.setUserProperty("translate-count", translateCount + 1);
            }

            @Override
            public void onFailed(Throwable error) {
                isTranslating = false;

                getTargetText().setText(null);
                refreshState(true);

                if (!ConnectivityReceiver.isConnected() && !isOfflineLanguageSupported) { // No internet scenario
                    showNoConnectionMessage();
                    return;
                }

                isTranslating = true;

                TranslationModelManager.getInstance().translateText(inputText, sourceLang, outputLang, new TranslationModelManager.ModelOperationListener() {
                    @Override
                    public void onError(Exception e) {
                        isTranslating = false;

                        getTargetText().setText(null);
                        refreshState(true);

                        // The fragment may have been detached while the model ran, and
                        // requireContext would throw then.
                        if (isAdded()) {
                            Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                        MainApplication.logEvent("offline_voice_translate_failed", 1);
                    }

                    @Override
                    public void onSuccess(String result) {
                        isTranslating = false;

                        getTargetText().setText(result);
                        refreshState(true);

                        sendResultToHost();

                        saveTranslation(inputText, result.trim(), inputMode.toString());

                        MainApplication.logEvent("offline_voice_translated", 1);
                    }
                });

                // Logged as soon as the offline request has started, before its outcome is known.
                MainApplication.logEvent("online_voice_translate_failed", 1);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Records the visible panels so onResume can put them back if the editor overlay is still
        // open.
        savedInput = getInputTextValue();
        savedOutput = getOutputTextValue();
    }

    /**
     * With saveState true the old value goes into savedSwapped first: if swapped is false and
     * setSwapped(true, true) runs, savedSwapped becomes false and swapped becomes true.
     */
    public void setSwapped(boolean swapped, boolean saveState) {
        if (saveState) {
            savedSwapped = this.swapped;
        }
        this.swapped = swapped;
    }

    /**
     * Always clears the hints; only the first draw in onViewCreated shows the tap-mic hint.
     */
    protected void refreshState(boolean forceResults) {
        refreshViews(forceResults, true);
    }

    /**
     * Stops when the binding is missing or the fragment is detached, because translation callbacks
     * can come in after the view is gone.
     */
    protected void refreshViews(boolean forceResults, boolean clearHints) {
        if (binding == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        updateSourceGravity();
        updateTargetGravity();

        if (clearHints) {
            getTargetText().setHint("");
            getSourceText().setHint("");
        }
        else {
            getTargetText().setHint(getString(R.string.tap_mic_hint));
            getSourceText().setHint(getString(R.string.tap_mic_hint));
        }

        String inputText = getSourceText().getText().toString().trim();
        String outputText = getTargetText().getText().toString().trim();

        boolean hasInput = inputText.length() > 0;
        boolean hasOutput = outputText.length() > 0;

        // Input buttons depend only on having input; output buttons also hide during translation,
        // so a partly shown result cannot be copied or replayed.
        getInputMicButton().setVisibility(hasInput ? View.VISIBLE : View.GONE);
        getOutputMicButton().setVisibility(hasOutput && !isTranslating ? View.VISIBLE : View.GONE);

        getInputCopyButton().setVisibility(hasInput ? View.VISIBLE : View.GONE);
        getOutputCopyButton().setVisibility(hasOutput && !isTranslating ? View.VISIBLE : View.GONE);

        // Only the output side ever shows a loader.
        getInputLoader().setVisibility(View.GONE);
        getOutputLoader().setVisibility(isTranslating ? View.VISIBLE : View.GONE);

        getSourceLabel().setText(getSourceLanguage().getDisplayName());
        getTargetLabel().setText(getTargetLanguage().getDisplayName());

        // Source and target sizes follow the logical roles, so after a swap the sizes switch
        // panels too.
        getSourceText().setTextSize(20);
        getTargetText().setTextSize(28);

        if (forceResults) {
            onContentChanged();
        }
    }

    /**
     * If the app was left with the editor open, the edit is treated as cancelled: the snapshot
     * texts and the earlier direction come back.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (binding.inputLayout.getVisibility() == View.VISIBLE) {
            binding.inputText.clearFocus();
            binding.inputLayout.setVisibility(View.GONE);

            getSourceText().setText(savedInput);
            getTargetText().setText(savedOutput);

            setSwapped(savedSwapped, false);
            listener.setControlsVisible(true);
        }
    }

    /**
     * Dependencies are injected before anything else. A saved voice phrase sets the languages
     * before its texts, and the first draw shows the tap-mic hints.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainApplication.getAppComponent().inject(this);

        SavedPhrase savedPhrase = RealmStore.getInstance().findPhraseByType(inputMode.toString());
        if (savedPhrase != null) {
            Language inputLanguage = savedPhrase.getSourceLanguage();
            Language outputLanguage = savedPhrase.getTargetLanguage();
            setSourceLanguage(inputLanguage);
            setTargetLanguage(outputLanguage);

            getSourceText().setText(savedPhrase.getSourceText());
            getTargetText().setText(savedPhrase.getTargetText());
        }

        setClickListeners();
        setupInputListeners();

        refreshViews(true, false);
    }

    /**
     * Resolves the logical source through swapped: with swapped true the source is secondLanguage.
     */
    @Override
    Language getSourceLanguage() {
        return swapped ? secondLanguage : firstLanguage;
    }

    @Override
    String getInputTextValue() {
        return getSourceText().getText().toString();
    }

    /**
     * With swapped false the target is secondLanguage.
     */
    @Override
    Language getTargetLanguage() {
        return swapped ? firstLanguage : secondLanguage;
    }

    @Override
    String getOutputTextValue() {
        return getTargetText().getText().toString();
    }

    /**
     * Language buttons and the two speak buttons wait for an interstitial to finish when the ad
     * threshold is reached; otherwise they act at once.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.target_language_button || id == R.id.source_language_button) {

            if (AdManager.getInstance().isActionThresholdReached()) {

                AdManager.getInstance().showInterstitial(getActivity(), false, true, new AdCallback() {
                    @Override
                    public void onCompleted() {
                        // Editing from the target button sets swapped, so the typed text is
                        // translated from the target panel's language into the source panel's.
                        setSwapped(id == R.id.target_language_button, true);
                        enterEditMode(view);
                    }
                });
            }
            else {
                setSwapped(id == R.id.target_language_button, true);
                enterEditMode(view);
            }

        } else if (id == R.id.target_speak_button) {

            if (AdManager.getInstance().isActionThresholdReached()) {
                AdManager.getInstance().showInterstitial(getActivity(), false, true, new AdCallback() {
                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            // Listening in secondLanguage with swapped true makes the speech
                            // result land in the lower panel and be translated into firstLanguage.
                            setSwapped(true, true);
                            listener.startVoiceInput(secondLanguage);
                        }
                    }
                });
            }
            else if (listener != null) {
                setSwapped(true, true);
                listener.startVoiceInput(secondLanguage);
            }

        } else if (id == R.id.source_speak_button) {

            if (AdManager.getInstance().isActionThresholdReached()) {
                AdManager.getInstance().showInterstitial(getActivity(), false, true, new AdCallback() {
                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            setSwapped(false, true);
                            listener.startVoiceInput(firstLanguage);
                        }
                    }
                });
            }
            else if (listener != null) {
                setSwapped(false, true);
                listener.startVoiceInput(firstLanguage);
            }

        } else if (id == R.id.source_mic_button) {
            if (listener != null) {
                listener.speak(binding.sourceText.getText().toString(), firstLanguage);
            }
        } else if (id == R.id.target_mic_button) {
            if (listener != null) {
                listener.speak(binding.targetText.getText().toString(), secondLanguage);
            }
        } else if (id == R.id.source_copy_button) {
            if (listener != null) {
                listener.copyText(binding.sourceText.getText().toString().trim());
            }
        } else if (id == R.id.target_copy_button) {
            if (listener != null) {
                listener.copyText(binding.targetText.getText().toString().trim());
            }
        } else if (id == R.id.clear_button) {
            // Clears only the editor text; the panels stay as they are until the edit is
            // committed.
            binding.inputText.setText(null);
            updateClearButton();
        } else if (id == R.id.target_language_text || id == R.id.source_language_text) {
            if (listener != null) {
                // findViewById on the clicked view matches the view itself or a child, so the
                // picker opens for FROM when the click reached the current source label, and for
                // TO otherwise.
                if (view.findViewById(getSourceLabel().getId()) != null) {
                    listener.openLanguagePicker(getSourceLanguage().getId(), LanguageType.FROM);
                } else {
                    listener.openLanguagePicker(getTargetLanguage().getId(), LanguageType.TO);
                }
            }
        }
    }

    /**
     * Reads the result aloud only when a listener is attached and the target language has a
     * non-empty speech code.
     */
    protected void sendResultToHost() {
        if (listener != null) {
            String trimmedTargetText = getTargetText().getText().toString().trim();
            Language targetLanguageObject = getTargetLanguage();

            if (targetLanguageObject.getSpeechCode().length() > 0) {
                listener.speak(trimmedTargetText, targetLanguageObject);
            }
        }
    }

    /**
     * Input buttons sit beside the logical source, so with swapped true they are the target-side
     * views.
     */
    public ImageButton getInputCopyButton() {
        return swapped ? binding.targetCopyButton : binding.sourceCopyButton;
    }

    public ImageButton getOutputCopyButton() {
        return swapped ? binding.sourceCopyButton : binding.targetCopyButton;
    }

    public ImageButton getInputMicButton() {
        return swapped ? binding.targetMicButton : binding.sourceMicButton;
    }

    public ImageButton getOutputMicButton() {
        return swapped ? binding.sourceMicButton : binding.targetMicButton;
    }

    /**
     * Input and output loaders follow the same mapping as the buttons.
     */
    AVLoadingIndicatorView getInputLoader() {
        return swapped ? binding.targetLoader : binding.sourceLoader;
    }

    AVLoadingIndicatorView getOutputLoader() {
        return swapped ? binding.sourceLoader : binding.targetLoader;
    }

    /**
     * The logical source panel is the upper view unless swapped is true.
     */
    public TextView getSourceText() {
        return swapped ? binding.targetText : binding.sourceText;
    }
}
