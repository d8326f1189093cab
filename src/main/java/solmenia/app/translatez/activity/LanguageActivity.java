/*
 * Shows a two-section list of languages and either returns the chosen language to the caller or,
 * in offline mode, manages the download and deletion of offline translation models. onCreate reads
 * the intent extras first, because they decide which lists loadLanguages builds and which title
 * and header color appear. loadLanguages then fills the two list fields before setupRecyclerView
 * hands them to the adapter. In selection mode a row tap closes the screen through
 * finishWithResult, while a flag tap goes through the confirm dialogs in downloadLanguage to the
 * model manager. The activity stays registered on the EventBus from onCreate to onDestroy, and
 * onLanguagesUpdated rebuilds the offline lists when it is notified.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AppFlags;
import app.ads.DialogHelper;
import app.ads.RealmStore;
import app.ads.TranslationModelManager;

import app.ui.LanguageListAdapter;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.utils.ConnectivityReceiver;

import event.EventBus;

import helpers.LanguageComparator;

import listeners.LanguageChangeListener;

import app.model.Language;

import databinding.ActivityLanguageBinding;

import enums.LanguageFilter;
import enums.LanguageType;
import enums.TabType;

import java.util.ArrayList;
import java.util.Collections;

public class LanguageActivity extends BaseAppActivity implements LanguageChangeListener {

    private ActivityLanguageBinding binding;

    /**
     * Index of the tab that opened this screen; it picks the title and the header color, and stays
     * 0 in offline mode or when the extra is absent.
     */
    private int fromTabIndex;
    /**
     * Which side of the translation is being chosen; it filters the lists and is sent back with
     * the result.
     */
    private LanguageType languageType;
    /**
     * Id of the caller's current language; the adapter marks it, and picking it again returns no
     * result. It stays null in offline mode.
     */
    private String languageId;

    /**
     * First section: downloaded or downloading languages in offline mode, recent languages
     * otherwise.
     */
    private ArrayList<Language> languages = new ArrayList<>();
    /**
     * Second section: the remaining downloadable languages in offline mode, or every language
     * matching the type filter otherwise.
     */
    private ArrayList<Language> otherLanguages = new ArrayList<>();
    /**
     * Starts true, so an intent without extras is treated as offline mode.
     */
    private boolean offlineMode = true;
    private LanguageListAdapter adapter;
    /**
     * Row picked in selection mode; read by the delayed finishWithSelection and by the done
     * button.
     */
    private Language selectedLanguage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered so onLanguagesUpdated is delivered; unregistered in onDestroy.
        EventBus.getInstance().register(this);
        // Must run first, because loadLanguages and setupColors read the fields it sets.
        readIntentExtras();
        loadLanguages();
        // Built after loadLanguages because the non-offline branch replaces the list fields with
        // new objects, and the adapter must receive those.
        setupRecyclerView();
        setupColors();
        adContainer = binding.bannerContainer;
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            // A missing boolean reads as false, so extras without this key open selection mode.
            offlineMode = getIntent().getExtras().getBoolean("offline_mode_extra");
            if (!offlineMode) {
                languageType = (LanguageType) getIntent().getExtras().getSerializable("type_language_extra");
                languageId = getIntent().getExtras().getString("language_id_extra");
                fromTabIndex = getIntent().getIntExtra("from_tab_index_extra", 0);
                if (fromTabIndex == TabType.Voice.getValue()) {
                    binding.titleTextView.setText("Select a language");
                } else {
                    binding.titleTextView.setText(languageType == LanguageType.TO ? "Translate to" : "Translate from");
                }
            } else {
                binding.titleTextView.setText("Offline Mode");
            }
        }
    }

    private void setupColors() {
        // Only indices 0, 1 and 2 change the header and status bar, and any other index keeps the
        // layout's colors. Setting the status bar color needs API 21 and the flag that lets the
        // window draw the system bar background.
        switch (fromTabIndex) {
            case 2:
                binding.headerLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorTertiary, getTheme()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorTertiaryDark));
                }
                break;
            case 1:
                binding.headerLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorSecondary, getTheme()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorSecondaryDark));
                }
                break;
            case 0:
                binding.headerLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                break;
        }
    }

    private void setupRecyclerView() {
        // Section titles depend on the mode: available_for_download and title_all_languages
        // offline, recent and languages otherwise.
        String[] titles = new String[]{
                offlineMode ? this.getString(R.string.available_for_download) : this.getString(R.string.recent),
                offlineMode ? this.getString(R.string.title_all_languages) : this.getString(R.string.languages)
        };
        adapter = new LanguageListAdapter(getApplicationContext(), languages, otherLanguages, titles, offlineMode);
        // Highlights the caller's current language; in offline mode the code passed is null.
        adapter.setSelectedCode(languageId);
        binding.languageRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        binding.languageRecyclerView.setAdapter(adapter);
        adapter.setListener(new LanguageListAdapter.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(Language language) {
                LanguageActivity.this.onLanguageSelected(language);
            }

            @Override
            public void onLanguageFlagClick(Language language, int index) {
                LanguageActivity.this.downloadLanguage(language, index);
            }
        });
    }

    /**
     * Row taps do nothing in offline mode, where only the flag button acts. Otherwise the adapter
     * refresh is posted at 100 ms and the close at 150 ms, so the refresh runs before the screen
     * finishes.
     */
    private void onLanguageSelected(Language language) {
        if (!offlineMode) {
            this.selectedLanguage = language;
            new Handler().postDelayed(() ->
                    LanguageActivity.this.refreshAdapter(), 100);
            new Handler().postDelayed(LanguageActivity.this::finishWithSelection, 150);
        }
    }

    private void refreshAdapter() {
        this.adapter.refreshAdapter();
    }

    private void finishWithSelection() {
        finishWithResult(this.selectedLanguage);
    }

    /**
     * Sets RESULT_OK only for a non-null language whose id differs from languageId. For example,
     * with languageId "en" a pick of "en" closes without a result, leaving the caller Android's
     * default canceled result. The screen always closes with the exit_left animation.
     */
    private void finishWithResult(Language language) {
        if (language != null
                && !language.getId().equals(languageId)) {
            Intent intent = new Intent();
            intent.putExtra("language_id_extra", language.getId());
            intent.putExtra("type_language_extra", languageType);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.exit_left, R.anim.no_move);
    }

    /**
     * Back never returns a language, even if a row was tapped.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(null);
    }

    public void onClick(View view) {
        // With nothing tapped, selectedLanguage is null and the screen closes without a result.
        if (view.getId() == R.id.doneButton) {
            finishWithResult(selectedLanguage);
        }
    }

    /**
     * Fills languages and otherLanguages, and in both modes sorts otherLanguages with
     * LanguageComparator at the end.
     */
    private void loadLanguages() {
        if (offlineMode) {
            // This local list shadows the field. Items moved into the field are removed from it,
            // and what remains becomes otherLanguages.
            ArrayList<Language> languages = RealmStore.getInstance().getOfflineLanguages();
            this.languages.clear();

            // Walks backwards so that remove(i) never shifts an index not yet visited. add(0) puts
            // each moved language in front, and the sort below sets the final order.
            for (int i = languages.size() - 1; i >= 0; i--) {
                Language language = languages.get(i);
                boolean isAdded = MainApplication.getInstance().translationModelManager.downloadedLanguages.contains(language.getCode());
                boolean isDownloading = MainApplication.getInstance().translationModelManager.downloadingLanguages.contains(language.getCode());
                if (isAdded || isDownloading) {
                    this.languages.add(0, language);
                    languages.remove(i);
                }
                else {
                    // A language whose code contains "zh-" and that is neither downloaded nor
                    // downloading is left out of both sections.
                    if (language.getCode().contains("zh-"))
                        languages.remove(i);
                }
            }

            // Refilled in place rather than replaced, so the field keeps the object that was
            // passed to the adapter when downloadLanguage or onLanguagesUpdated reloads.
            this.otherLanguages.clear();
            this.otherLanguages.addAll(languages);
            Collections.sort(this.languages, new LanguageComparator());
        } else {
            // Replaces the field object. This is safe for the adapter only because onCreate,
            // before setupRecyclerView, is the only caller in non-offline mode.
            this.languages = RealmStore.getInstance().getRecentLanguages(languageType);
            // The first "auto" entry is removed when choosing for the voice tab or for the target
            // side.
            if (fromTabIndex == TabType.Voice.getValue()
                    || languageType == LanguageType.TO) {
                for (int i = 0; i < languages.size(); i++) {
                    if (this.languages.get(i).getCode().equals("auto")) {
                        languages.remove(i);
                        break;
                    }
                }
            }

            // With no recent languages, the caller's current language is shown alone if its id is
            // found.
            if (this.languages.size() == 0) {
                Language language = RealmStore.getInstance().findLanguageById(languageId);
                if (language != null) this.languages.add(language);
            }

            // Both sides take languages marked Translate or Both; the DETECT type swaps the first
            // filter, giving Detect or Both.
            Integer[] filters = new Integer[] { LanguageFilter.Translate.getValue(), LanguageFilter.Both.getValue() };
            if (languageType == LanguageType.DETECT) {
                filters[0] = LanguageFilter.Detect.getValue();
            }

            this.otherLanguages = RealmStore.getInstance().getLanguagesByType(filters);

            // Only the source side of the text tab offers "auto" among all languages. It is
            // inserted at 0, but the sort below decides where it ends up.
            if (fromTabIndex == TabType.Text.getValue()
                    && languageType == LanguageType.FROM)
            {
                Language language = RealmStore.getInstance().findLanguageByKey("auto");
                if (language != null) this.otherLanguages.add(0, language);
            }
        }

        Collections.sort(otherLanguages, new LanguageComparator());
    }

    /**
     * A flag tap either deletes a downloaded model or starts a download, each behind a confirm
     * dialog. Nothing changes until the positive button is pressed.
     */
    private void downloadLanguage(Language language, int index) {
        MainApplication.logEvent("Tap_Download_Language", 1.0f);
        final TranslationModelManager modelManager = MainApplication.getInstance().translationModelManager;
        if (modelManager.downloadedLanguages.contains(language.getCode())) {
            DialogHelper.getInstance().showConfirmDialog(this, language.getName(),
                    getString(R.string.download_confirm_delete_message), getString(R.string.download_delete),
                    getString(R.string.action_cancel),
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onPositive() {
                            modelManager.deleteModel(language.getCode());
                        }

                        @Override
                        public void onNegative() {}
                    });
        } else {
            // When ads are not allowed, the download is replaced by an upgrade prompt and the
            // method stops here.
            if (!AppFlags.getInstance().isAdAllowed()) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.download_upgrade_title), getString(R.string.download_upgrade_message), getString(R.string.action_upgrade),
                        getString(R.string.action_cancel),
                        new DialogHelper.DialogActionListener() {
                            @Override
                            public void onPositive() {
                                LanguageActivity.this.openUpgradeScreen(false);
                            }

                            @Override
                            public void onNegative() {}
                        });
                return;
            }

            DialogHelper.getInstance().showConfirmDialog(this, language.getName(),
                    getString(R.string.download_confirmation_default),
                    getString(R.string.download_add_language),
                    getString(R.string.action_cancel),
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onPositive() {
                            String code = language.getCode();
                            // Drops a region suffix, so "pt-BR" is downloaded as "pt".
                            if (code.contains("-"))
                                code = code.substring(0, code.indexOf("-"));

                            if (ConnectivityReceiver.isConnected()) {
                                MainApplication.logEvent("Start_Download_Language", 1.0f);
                                modelManager.downloadModel(code);
                                // Offline mode rebuilds both sections from the manager's
                                // downloaded and downloading sets; otherwise only the tapped row
                                // is redrawn.
                                if (LanguageActivity.this.offlineMode) {
                                    LanguageActivity.this.loadLanguages();
                                    LanguageActivity.this.adapter.refreshAdapter();
                                } else {
                                    LanguageActivity.this.adapter.refreshItem(index);
                                }
                            } else {
                                // Without a connection the download is passed to
                                // downloadModelOnWifi and a toast is shown.
                                modelManager.downloadModelOnWifi(code);
                                Toast.makeText(LanguageActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNegative() {}
                    });
        }
    }

    /**
     * Called through LanguageChangeListener. Offline mode rebuilds both sections from the model
     * manager's sets before the adapter redraws.
     */
    @Override
    public void onLanguagesUpdated() {
        if (offlineMode)
            loadLanguages();
        adapter.refreshAdapter();
    }
}
