/*
 * Shows a saved translation result, loaded by the id in the intent, and lets the user change
 * languages, edit the source text and translate again. onCreate loads the HistoryItem, then fills
 * both spinners from stored languages, which also sets sourceLanguage and targetLanguage. It then
 * displays the source and translated text, and only after that attaches the listeners. A spinner
 * change or a finished edit calls translate, which uses downloaded on-device models when there is
 * no connection and the online translator otherwise. Each translation callback ends in
 * updateButtonVisibility, which also hides the progress bar.
 */
package solmenia.app.translatez.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AppFlags;
import app.ads.RealmStore;
import app.ads.TranslationModelManager;

import app.model.HistoryItem;
import app.model.Language;
import app.model.TextBlock;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.network.NetworkHelper;
import solmenia.app.translatez.network.OnlineTranslator;
import solmenia.app.translatez.utils.ConnectivityReceiver;

import helpers.LanguageComparator;

import helpers.TextViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import databinding.ActivityTextTranslatorBinding;

import enums.LanguageFilter;

public class TextTranslatorActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Saved item being shown. It stays null when the intent id matches nothing, and then the
     * spinners stay empty and both languages stay null.
     */
    private HistoryItem detectResult;
    private ActivityTextTranslatorBinding binding;
    /**
     * Chosen languages. Each is set when a spinner name matches the stored value or when the user
     * picks an item, and translate requires both to be non-null.
     */
    private Language sourceLanguage, targetLanguage;
    /**
     * Lists behind the spinners, sorted by LanguageComparator; the selection listeners index them
     * by spinner position.
     */
    private ArrayList<Language> detectLanguages, translateLanguages;
    /**
     * Source text saved on entering edit mode and restored when the edit is cancelled.
     */
    private String pendingText = "";

    /**
     * 0 after a finger goes down and 2 once it moves; a release while it is still 0 counts as a
     * tap.
     */
    private int touchState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextTranslatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adContainer = binding.bannerContainer;
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.text_translator));
        // The steps below all read detectResult, so it is loaded first.
        loadDetectResult();
        refreshLanguageSpinners();
        showDetectResult();
        // Listeners are attached only after the spinners and the text are filled.
        setupClickListeners();
        setupEditorAction();
        loadBannerAd();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button behaves like back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDetectResult() {
        String resultId = getIntent().getStringExtra("detect_object_id_extra");
        // A null result is handled by the checks in refreshLanguageSpinners and showDetectResult.
        detectResult = RealmStore.getInstance().findItemById(resultId);
    }

    private void refreshLanguageSpinners() {
        if (detectResult == null) {
            return;
        }

        updateSourceLanguages();
        updateTargetLanguages();
    }

    /**
     * Updates the source language spinner. When the result was auto-detected, the language
     * found in most of its text blocks is offered as the first entry.
     */
    private void updateSourceLanguages() {
        loadDetectLanguages();
        List<String> sourceLanguages = new ArrayList<>();
        final String detectResultName = detectResult.getSourceLanguage();
        boolean foundFromBlock = false;

        // Only an item saved with the source name "Detect Language" gets a detected entry.
        if (detectResultName.equals("Detect Language")) {
            // Uses getBlocks when it has items and getTextBlocks otherwise, the same choice
            // showDetectResult makes.
            List<TextBlock> blocks;
            if (detectResult.getBlocks() != null
                    && detectResult.getBlocks().size() > 0)
                blocks = detectResult.getBlocks();
            else
                blocks = detectResult.getTextBlocks();

            // Counts blocks per language code and skips blocks without one; for codes en, en, fr
            // the map holds en=2 and fr=1.
            Map<String, Integer> counter = new HashMap<>();
            for (TextBlock block : blocks) {
                if (block.getLanguageCode() == null)
                    continue;

                int c = counter.get(block.getLanguageCode()) == null ? 0 : counter.get(block.getLanguageCode());
                counter.put(block.getLanguageCode(), c + 1);
            }

            // The strict comparison keeps the first entry seen on a tie, and HashMap iteration
            // order decides which entry that is. With en=2 and fr=1 the winner is en.
            Map.Entry<String, Integer> maxEntry = null;
            for (Map.Entry<String, Integer> entry : counter.entrySet())
            {
                if (maxEntry == null || entry.getValue() > maxEntry.getValue())
                {
                    maxEntry = entry;
                }
            }

            if (maxEntry != null) {
                Language lang = RealmStore.getInstance().findLanguageByKey(maxEntry.getKey());
                if (lang != null) {
                    // Becomes the first spinner entry, built from the detected_language format and
                    // the language name.
                    sourceLanguages.add(this.getString(R.string.detected_language, lang.getName()));
                    foundFromBlock = true;
                }
            }
        }

        Collections.sort(detectLanguages, new LanguageComparator());
        int selectedSource = 0;
        for (int i = 0; i < detectLanguages.size(); i++) {
            Language language = detectLanguages.get(i);
            // With a detected entry at the top, the name of the "auto" language is left out of the
            // list.
            if (!foundFromBlock
                    || !language.getCode().equals("auto"))
                sourceLanguages.add(language.getName());

            // Matches by name, ignoring case, and selectedSource is the index in detectLanguages.
            // With no match the index stays 0 and this loop leaves sourceLanguage unset.
            if (language.getName().toLowerCase().equals(detectResultName.toLowerCase())) {
                selectedSource = i;
                sourceLanguage = language;
            }
        }

        binding.sourceSpinner.setItems(sourceLanguages);
        binding.sourceSpinner.setSelectedIndex(selectedSource);
    }

    /**
     * Updates the target language spinner with the default language (the one saved
     * as the target language of the detected result) and all other languages, which will
     * be displayed in the spinner list.
     */
    private void updateTargetLanguages() {
        loadTranslateLanguages();
        Collections.sort(translateLanguages, new LanguageComparator());

        // The stored target value is compared with language names, ignoring case, and a later
        // match overwrites an earlier one. With no match, index 0 is selected and targetLanguage
        // is not set here.
        final String targetName = detectResult.getTargetLanguageCode();
        List<String> targetList = new ArrayList<>();
        int selectedTarget = 0;
        for (int i = 0; i < translateLanguages.size(); i++) {
            Language language = translateLanguages.get(i);
            targetList.add(language.getName());

            if (language.getName().toLowerCase().equals(targetName.toLowerCase())) {
                selectedTarget = i;
                targetLanguage = language;
            }
        }

        binding.targetSpinner.setItems(targetList);
        binding.targetSpinner.setSelectedIndex(selectedTarget);
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void setupEditorAction() {
        // Done copies the trimmed edit text into the source view and translates it; returning true
        // consumes the action.
        binding.inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                binding.inputEditText.clearFocus();
                binding.editLayout.setVisibility(View.GONE);
                String text = binding.inputEditText.getText().toString().trim();
                binding.sourceTextView.setText(text);
                setInputText(text, true);
                return true;
            }

            // A back key, or any other action that arrives without a key event, cancels the edit
            // and puts back pendingText. Returning false lets the default handling continue.
            if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                binding.inputEditText.clearFocus();
                binding.editLayout.setVisibility(View.GONE);
                binding.sourceTextView.setText(pendingText);
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        binding.inputCopyButton.setOnClickListener(this);
        binding.inputShareButton.setOnClickListener(this);
        binding.inputViewButton.setOnClickListener(this);
        binding.outputCopyButton.setOnClickListener(this);
        binding.outputShareButton.setOnClickListener(this);
        binding.outputViewButton.setOnClickListener(this);
        setupSpinnerListeners();
        // Returning false lets the TextView's own touch handling still run beside the tap check.
        binding.sourceTextView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchState = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    touchState = 2;
                    break;

                // Only a down followed by an up with no move opens edit mode, because a drag sets
                // touchState to 2 first.
                case MotionEvent.ACTION_UP:
                    if (touchState == 0) {
                        enterEditMode();
                    }
                    break;
            }

            return false;
        });
    }

    private void setupSpinnerListeners() {
        // Each selection takes the language at the same position in the backing list and
        // translates at once. Any exception, such as a position past the list end, is shown as a
        // toast.
        binding.sourceSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            try {
                sourceLanguage = detectLanguages.get(position);
                translate();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(TextTranslatorActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        binding.targetSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            try {
                targetLanguage = translateLanguages.get(position);
                translate();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(TextTranslatorActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("RtlHardcoded")
    private void applySourceGravity() {
        // Returns when no source language was matched. Any direction other than "left" aligns the
        // text right.
        if (sourceLanguage == null)
            return;
        if (sourceLanguage.getTextDirection().equals("left"))
            binding.sourceTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        else
            binding.sourceTextView.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @SuppressLint("RtlHardcoded")
    private void applyTargetGravity(Language language) {
        if (language.getTextDirection().equals("left"))
            binding.inputEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        else
            binding.inputEditText.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * A result counts as present when the target text is not blank. Because this also hides the
     * progress bar, every caller that ends a translation also ends the loading state.
     */
    private void updateButtonVisibility() {
        boolean isResultAvailable = binding.targetTextView.getText().toString().trim().length() > 0;
        binding.outputCopyButton.setVisibility(isResultAvailable ? View.VISIBLE : View.GONE);
        binding.outputShareButton.setVisibility(isResultAvailable ? View.VISIBLE : View.GONE);
        binding.outputViewButton.setVisibility(isResultAvailable ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * The source text is the item's getTranslation value when that is non-empty, otherwise the
     * joined block source texts; the target text is always the joined block target texts. For
     * blocks (Hola, Hello) and (Adiós, Goodbye) the target reads Hello, a newline, Goodbye, once
     * the trailing newline is trimmed.
     */
    private void showDetectResult() {
        String originalText;
        StringBuilder originalString = new StringBuilder();
        StringBuilder translationString = new StringBuilder();
        if (detectResult != null) {
            originalText = detectResult.getTranslation();
            List<TextBlock> blocks;
            if (detectResult.getBlocks() != null
                    && detectResult.getBlocks().size() > 0)
                blocks = detectResult.getBlocks();
            else
                blocks = detectResult.getTextBlocks();

            for (TextBlock block : blocks) {
                originalString.append(block.getSourceText()).append("\n");
                translationString.append(block.getTargetText()).append("\n");
            }
        }
        else
            originalText = "";

        binding.sourceTextView.setText(originalText != null && originalText.length() > 0
                ? originalText : originalString.toString().trim());
        binding.targetTextView.setText(translationString.toString().trim());
        TextViewUtils.makeSelectable(binding.sourceTextView);
        TextViewUtils.makeSelectable(binding.targetTextView);
        // Reads sourceLanguage, so it must run after refreshLanguageSpinners.
        applySourceGravity();
        updateButtonVisibility();
    }

    /**
     * Source choices are the languages marked Detect or Both, rebuilt as a new list on each call.
     */
    private void loadDetectLanguages() {
        detectLanguages = new ArrayList<>();
        Integer[] filters = new Integer[] { LanguageFilter.Detect.getValue(), LanguageFilter.Both.getValue() };
        detectLanguages.addAll(RealmStore.getInstance().getLanguagesByType(filters));
    }

    /**
     * Target choices are the languages marked Translate or Both, rebuilt as a new list on each
     * call.
     */
    private void loadTranslateLanguages() {
        translateLanguages = new ArrayList<>();
        Integer[] filters = new Integer[] { LanguageFilter.Translate.getValue(), LanguageFilter.Both.getValue() };
        translateLanguages.addAll(RealmStore.getInstance().getLanguagesByType(filters));
    }

    /**
     * Clears the old result at once; the text is translated only when isTranslated is true.
     */
    public void setInputText(String text, boolean isTranslated) {
        binding.sourceTextView.setText(text);
        binding.targetTextView.setText(null);

        updateButtonVisibility();
        if (isTranslated) {
            translate();
        }
    }

    /**
     * Translates the trimmed source text from sourceLanguage to targetLanguage, and both must be
     * set. The offline branch always returns, so the online translator runs only when there is a
     * connection.
     */
    private void translate() {
        String text = binding.sourceTextView.getText().toString().trim();
        binding.targetTextView.setText(null);
        updateButtonVisibility();

        if (!ConnectivityReceiver.isConnected()) {
            ArrayList<String> downloadedLanguages = MainApplication.getInstance().translationModelManager.downloadedLanguages;
            String sourceCode = sourceLanguage.getCode();
            // Codes are cut at the first hyphen, matching how downloads are started, so "pt-BR"
            // becomes "pt".
            if (sourceCode.contains("-"))
                sourceCode = sourceCode.substring(0, sourceCode.indexOf("-"));
            String targetCode = targetLanguage.getCode();
            if (targetCode.contains("-"))
                targetCode = targetCode.substring(0, targetCode.indexOf("-"));

            // Both sides need a downloaded model; otherwise showOfflineStatus shows a toast and
            // nothing is translated.
            boolean isAvailableOffline = (downloadedLanguages.contains(targetCode)
                    && downloadedLanguages.contains(sourceCode));
            if (isAvailableOffline) {
                binding.progressBar.setVisibility(View.VISIBLE);
                final String code1 = sourceCode;
                final String code2 = targetCode;
                TranslationModelManager.getInstance().translateText(text, code1, code2,
                        new TranslationModelManager.ModelOperationListener() {
                            @Override
                            public void onError(Exception e) {
                                // updateButtonVisibility hides the progress bar after a failure
                                // too.
                                updateButtonVisibility();
                                Toast.makeText(TextTranslatorActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                MainApplication.logEvent("translate_offline_failed", 1.0f);
                            }

                            @Override
                            public void onSuccess(String translatedText) {
                                binding.progressBar.setVisibility(View.GONE);
                                binding.targetTextView.setText(translatedText);
                                updateButtonVisibility();
                            }
                        });
            } else {
                showOfflineStatus();
            }

            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        // The online path sends the full codes, including any region suffix, and counts one action
        // with AdManager before the request.
        NetworkHelper.prepare();
        AdManager.getInstance().incrementActionCount(1);
        OnlineTranslator.translate(text, sourceLanguage.getCode(), targetLanguage.getCode(),
                new OnlineTranslator.OnlineTranslationCallback() {
            @Override
            public void onTranslated(String result, String sourceCode) {
                binding.targetTextView.setText(result);
                updateButtonVisibility();
            }

            @Override
            public void onFailed(Throwable error) {
                MainApplication.logEvent("translate_online_failed", 1.0f);
                updateButtonVisibility();
                Toast.makeText(TextTranslatorActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks one of three toasts. When ads are not allowed it shows setting_no_offline_translation.
     * Otherwise it shows the languages message if both languages report isOfflineAvailable, and
     * the devices message if they do not.
     */
    private void showOfflineStatus() {
        if (AppFlags.getInstance().isAdAllowed()) {
            if (sourceLanguage != null && targetLanguage != null
                    && sourceLanguage.isOfflineAvailable() && targetLanguage.isOfflineAvailable()) {
                Toast.makeText(this, this.getString(R.string.offline_translation_languages_not_supported), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, this.getString(R.string.offline_translation_devices_not_supported), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this, this.getString(R.string.setting_no_offline_translation), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copy, share and full view each act on the source or the target text and log a matching
     * event.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputCopyButton:
                copyToClipboard(binding.sourceTextView.getText().toString());
                MainApplication.logEvent("copy_from", 1.0f);
                break;
            case R.id.inputShareButton:
                shareText(binding.sourceTextView.getText().toString());
                MainApplication.logEvent("share_from", 1.0f);
                break;
            case R.id.inputViewButton:
                openFullView(binding.sourceTextView.getText().toString(), this.getString(R.string.source));
                MainApplication.logEvent("full_view_from", 1.0f);
                break;
            case R.id.outputCopyButton:
                copyToClipboard(binding.targetTextView.getText().toString());
                MainApplication.logEvent("copy_to", 1.0f);
                break;
            case R.id.outputShareButton:
                shareText(binding.targetTextView.getText().toString());
                MainApplication.logEvent("share_to", 1.0f);
                break;
            case R.id.outputViewButton:
                openFullView(binding.targetTextView.getText().toString(), this.getString(R.string.target));
                MainApplication.logEvent("full_view_to", 1.0f);
                break;
        }
    }

    /**
     * Opens TextActivity with the text and a Source or Target title, using the extra keys that
     * TextActivity reads.
     */
    private void openFullView(String text, String textType) {
        Intent intent = new Intent(this, TextActivity.class);
        intent.putExtra("text_result_extra", text);
        intent.putExtra("text_title_extra", textType);
        startActivity(intent);
    }

    /**
     * Once this method gets called, the screen will enter edit mode. In the edit mode,
     * the source EditText will be populated with the saved source string, available for changes.
     */
    private void enterEditMode() {
        // No edit mode without a source language, because the hint and the alignment need it.
        if (sourceLanguage == null)
            return;
        // Saved so that a cancelled edit restores exactly this text.
        pendingText = binding.sourceTextView.getText().toString();
        binding.inputEditText.setText(pendingText);
        binding.inputEditText.setHint(this.getString(R.string.enter_text_target, sourceLanguage.getName()));
        // Puts the cursor after the last character.
        binding.inputEditText.setSelection(binding.inputEditText.getText().toString().length());
        applyTargetGravity(sourceLanguage);
        binding.editLayout.setVisibility(View.VISIBLE);
        binding.inputEditText.requestFocus();
        showKeyboard(binding.inputEditText);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called after requestFocus in enterEditMode, so the keyboard is requested for the focused
        // edit field.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
