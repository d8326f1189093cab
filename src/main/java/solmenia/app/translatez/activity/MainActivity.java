/*
 * Hosts a three-page pager of translation fragments and acts as their listener, so the fragments
 * ask this activity to speak, copy, record voice, pick languages or images and update the star
 * button. Results of started activities come back through onActivityResult, which routes each one
 * to the tab recorded in requestingTab when the request was made. History and bookmarks are
 * overlays in the same layout. History keeps one fragment for the activity's life, while bookmarks
 * get a fresh adapter and tab mediator on each opening, which closeBookmarks tears down. The back
 * button closes these overlays before leaving the screen.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import app.ads.AdManager;
import app.ads.RealmStore;
import app.model.Language;
import app.model.RecentLanguage;
import app.model.SavedPhrase;
import app.model.TranslationRecord;
import app.translate.BaseTranslateFragment;
import app.translate.HistoryFragment;
import app.translate.SentenceBookmarkFragment;
import app.translate.ThirdTabFragment;
import app.translate.ToggleBottomSheetFragment;
import app.translate.VoiceTranslateFragment;
import app.translate.TranslationFragment;
import app.translate.WordBookmarkFragment;
import app.ui.MainPagerAdapter;
import app.ui.TabPagerAdapter;

import databinding.ActivityMainBinding;

import enums.LanguageType;
import enums.TabType;

import helpers.MoreAppInfo;

import java.util.ArrayList;
import java.util.Locale;

import listeners.BookmarkListener;
import listeners.TranslationResultListener;

import solmenia.app.translatez.R;

// The main screen: the text, voice and photo tabs, with history, bookmarks and settings.
public class MainActivity extends MoreAppsPopupActivity implements TranslationResultListener, BookmarkListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell voice,
     * language and image results apart.
     */
    private static final int REQUEST_VOICE = 1;
    private static final int REQUEST_LANGUAGE = 2;
    private static final int REQUEST_IMAGE = 3;

    private ActivityMainBinding binding;
    private TabPagerAdapter tabAdapter;
    private MainPagerAdapter bookmarksAdapter;
    private TabLayoutMediator bookmarksTabsMediator;
    private HistoryFragment historyFragment;
    private TextToSpeech textToSpeech;
    /**
     * Pager position of the tab that started the pending voice, language or image request; it is
     * set just before each launch and read when the result returns.
     */
    private int requestingTab;
    /**
     * Whether the bookmark pages show checkboxes; the edit button flips it, and
     * setBookmarksEditMode keeps the buttons in step.
     */
    private boolean bookmarksEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(tabAdapter);
        // One title per pager position, in the order text, voice, photo.
        int[] titles = {R.string.tab_text, R.string.tab_voice, R.string.tab_photo};
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only a TranslationFragment reports star state. For any other page, or a lookup
                // that gives null (instanceof is then false), the star is shown off and disabled.
                applyStatusBarTheme(position);
                Fragment tab = tabAdapter.getExistingFragment(position);
                if (tab instanceof TranslationFragment) {
                    ((TranslationFragment) tab).refreshStarState();
                } else {
                    onStarStateChanged(false, false);
                }
            }
        });

        // The star always acts on the tab currently showing.
        binding.starButton.setOnClickListener(v -> ((BaseTranslateFragment) currentTab()).toggleStar());
        binding.historyButton.setOnClickListener(v -> openHistory());
        binding.starredButton.setOnClickListener(v -> toggleStarredHistory());
        binding.bookmarksButton.setOnClickListener(v -> openBookmarks());
        binding.closeBookmarksButton.setOnClickListener(v -> closeBookmarks());
        binding.editBookmarksButton.setOnClickListener(v -> setBookmarksEditMode(!bookmarksEditMode));
        binding.selectAllButton.setOnClickListener(v -> selectAllBookmarks());
        binding.deleteBookmarksButton.setOnClickListener(v -> deleteCheckedBookmarks());
        binding.settingsButton.setOnClickListener(v -> new ToggleBottomSheetFragment().show(getSupportFragmentManager(), "settings"));
        binding.upgradeButton.setOnClickListener(v -> openUpgradeScreen(true));

        // Points the inherited ad slot at this screen's banner container, then loads the banner.
        adContainer = binding.bannerContainer;
        loadBannerAd();
        AdManager.getInstance().loadAds(this);

        // The same app info is used both to fetch the popup picture and to decide on showing the
        // popup.
        MoreAppInfo moreAppInfo = findFirstPopupApp();
        downloadPopupImage(moreAppInfo);
        maybeShowAppPopup(moreAppInfo);
    }

    @Override
    protected void onDestroy() {
        // The engine exists only once speak has run; shutting it down here releases it together
        // with the screen.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private Fragment currentTab() {
        return tabAdapter.getExistingFragment(binding.viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Overlays close before the activity does. History first gets the chance to consume the
        // press itself and is hidden only when handleBackPressed returns false.
        if (binding.historyLayout.getVisibility() == View.VISIBLE) {
            if (!historyFragment.handleBackPressed()) {
                onHistoryClosed();
            }
        } else if (binding.bookmarksLayout.getVisibility() == View.VISIBLE) {
            closeBookmarks();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the tab that made the request, not the one showing now.
        Fragment tab = tabAdapter.getExistingFragment(requestingTab);
        // The first entry of the recognizer's list is its best match; a missing or empty list
        // becomes null.
        if (requestCode == REQUEST_VOICE && tab instanceof VoiceTranslateFragment) {
            // A cancelled request reaches the tab too, which then undoes its swap
            ArrayList<String> results = resultCode != RESULT_OK || data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            ((VoiceTranslateFragment) tab).onSpeechResult(results == null || results.isEmpty() ? null : results.get(0));
        } else if (resultCode != RESULT_OK || data == null) {
            // Every other request is dropped unless it succeeded and returned data.
            return;
        } else if (requestCode == REQUEST_LANGUAGE) {
            // The picker returns the chosen id and its source or target role, and the choice is
            // stored as a recent language before the tab receives it.
            Language language = RealmStore.getInstance().findLanguageById(data.getStringExtra("language_id_extra"));
            LanguageType languageType = (LanguageType) data.getSerializableExtra("type_language_extra");
            RealmStore.getInstance().saveRecentLanguage(new RecentLanguage(language.getId(), languageType.toString()));
            // Only the voice and third tabs take language results; other tabs get nothing.
            if (tab instanceof VoiceTranslateFragment) {
                ((VoiceTranslateFragment) tab).onLanguageSelected(language, languageType);
            } else if (tab instanceof ThirdTabFragment) {
                ((ThirdTabFragment) tab).onLanguageSelected(language, languageType);
            }
        } else if (requestCode == REQUEST_IMAGE && tab instanceof ThirdTabFragment) {
            ((ThirdTabFragment) tab).onImagePicked(data.getData());
        }
    }

    // == TranslationResultListener ==
    @Override
    public void copyText(String text) {
        copyToClipboard(text);
    }

    @Override
    public void speak(String text, Language language) {
        if (textToSpeech == null) {
            // The engine starts asynchronously, so the first call only creates it. Its init
            // listener calls speak again with the same arguments, and by then the field is set, so
            // the text is spoken.
            textToSpeech = new TextToSpeech(this, status -> speak(text, language));
            return;
        }
        // The language's speech code is parsed as a BCP 47 language tag; QUEUE_FLUSH cuts off
        // anything still being spoken.
        textToSpeech.setLanguage(Locale.forLanguageTag(language.getSpeechCode()));
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "translation");
    }

    @Override
    public void startVoiceInput(Language language) {
        // Remembers the requesting tab so the transcript returns to it even if the pager moves in
        // the meantime.
        requestingTab = binding.viewPager.getCurrentItem();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language.getSpeechCode());
        startActivityForResult(intent, REQUEST_VOICE);
    }

    @Override
    public void openLanguagePicker(String languageId, LanguageType languageType) {
        requestingTab = binding.viewPager.getCurrentItem();
        openLanguageSelector(languageId, languageType, requestingTab, false);
    }

    @Override
    public void pickImage() {
        // Image results always go to the photo tab, whichever tab asked.
        requestingTab = TabType.Photo.getValue();
        pickImageFromGallery();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // GONE rather than INVISIBLE lets the pager take the freed space.
        binding.controlsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStarStateChanged(boolean isActive, boolean isStarred) {
        // isActive enables the button, and isStarred picks the filled or the empty system star.
        binding.starButton.setEnabled(isActive);
        binding.starButton.setImageResource(isStarred ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public void onDownloadRequested() {
        // Opens the selector with no language, no role and the last argument true, unlike
        // openLanguagePicker.
        openLanguageSelector(null, null, binding.viewPager.getCurrentItem(), true);
    }

    @Override
    public void onHistoryItemSelected(String itemId) {
        Intent intent = new Intent(this, DetailPhotoActivity.class);
        intent.putExtra("detect_object_id_extra", itemId);
        startActivity(intent);
    }

    @Override
    public void onHistoryClosed() {
        binding.historyLayout.setVisibility(View.GONE);
    }

    private void openHistory() {
        // The fragment is created and committed once, with commitNow, so it is attached before the
        // overlay is shown; later openings only show the overlay again.
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.historyContainer, historyFragment).commitNow();
        }
        binding.historyLayout.setVisibility(View.VISIBLE);
    }

    // Switches the history between all scans and the starred ones.
    private void toggleStarredHistory() {
        historyFragment.toggleSelectionMode();
        // The button's own label holds the mode: when it reads starred_scans it switches to
        // all_scans, and the other way round.
        boolean starred = binding.starredButton.getText().toString().equals(getString(R.string.starred_scans));
        binding.starredButton.setText(starred ? R.string.all_scans : R.string.starred_scans);
    }

    // == Bookmarks of the text or voice tab ==
    private void openBookmarks() {
        // Any tab but voice, photo included, shows the text bookmarks.
        boolean textTab = binding.viewPager.getCurrentItem() != TabType.Voice.getValue();
        // A new adapter and mediator are built on each opening.
        bookmarksAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle(), textTab);
        binding.bookmarksPager.setAdapter(bookmarksAdapter);
        int[] titles = {R.string.tab_starred, R.string.tab_recent};
        bookmarksTabsMediator = new TabLayoutMediator(binding.bookmarksTabs, binding.bookmarksPager, (tab, position) -> tab.setText(titles[position]));
        bookmarksTabsMediator.attach();
        // Each opening starts outside edit mode.
        setBookmarksEditMode(false);
        binding.bookmarksLayout.setVisibility(View.VISIBLE);
    }

    private void closeBookmarks() {
        binding.bookmarksLayout.setVisibility(View.GONE);
        // Releases the mediator made in openBookmarks and clears the adapter, so the next opening
        // starts from scratch.
        bookmarksTabsMediator.detach();
        binding.bookmarksPager.setAdapter(null);
    }

    private Fragment currentBookmarksPage() {
        return bookmarksAdapter.getExistingFragment(binding.bookmarksPager.getCurrentItem());
    }

    private void setBookmarksEditMode(boolean editMode) {
        bookmarksEditMode = editMode;
        binding.editBookmarksButton.setText(editMode ? R.string.done : R.string.edit);
        binding.selectAllButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.deleteBookmarksButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Only pages the adapter has already created get the new mode, and each page kind is cast
        // separately.
        for (int i = 0; i < bookmarksAdapter.getItemCount(); i++) {
            Fragment page = bookmarksAdapter.getExistingFragment(i);
            if (page instanceof SentenceBookmarkFragment) {
                ((SentenceBookmarkFragment) page).setEditMode(editMode);
            } else if (page instanceof WordBookmarkFragment) {
                ((WordBookmarkFragment) page).setEditMode(editMode);
            }
        }
    }

    private void selectAllBookmarks() {
        // Acts only on the page currently showing, starred or recent.
        Fragment page = currentBookmarksPage();
        if (page instanceof SentenceBookmarkFragment) {
            ((SentenceBookmarkFragment) page).selectAll();
        } else if (page instanceof WordBookmarkFragment) {
            ((WordBookmarkFragment) page).selectAll();
        }
    }

    private void deleteCheckedBookmarks() {
        Fragment page = currentBookmarksPage();
        if (page instanceof SentenceBookmarkFragment) {
            ((SentenceBookmarkFragment) page).deleteChecked();
        } else if (page instanceof WordBookmarkFragment) {
            ((WordBookmarkFragment) page).deleteChecked();
        }
        // After deleting, edit mode ends and the shown translation's star is refreshed, because
        // its bookmark may be among those deleted.
        setBookmarksEditMode(false);
        Fragment tab = currentTab();
        if (tab instanceof TranslationFragment) {
            ((TranslationFragment) tab).refreshStarState();
        }
    }

    // == BookmarkListener ==
    @Override
    public void onBookmarkSelected(String id, boolean isPhrase) {
        // The voice tab restores into itself, while text and photo both restore into the text tab;
        // a bookmark picked on the photo tab therefore lands at the text position.
        int position = binding.viewPager.getCurrentItem() == TabType.Voice.getValue() ? TabType.Voice.getValue() : TabType.Text.getValue();
        // The fragment at either position is used as a VoiceTranslateFragment.
        VoiceTranslateFragment tab = (VoiceTranslateFragment) tabAdapter.getExistingFragment(position);
        // isPhrase picks the store, saved phrases or translation records, and both supply the same
        // four fields.
        if (isPhrase) {
            SavedPhrase phrase = RealmStore.getInstance().findPhraseById(id);
            tab.restoreTranslation(phrase.getSourceText(), phrase.getTargetText(), phrase.getSourceLanguage(), phrase.getTargetLanguage());
        } else {
            TranslationRecord record = RealmStore.getInstance().findTranslationById(id);
            tab.restoreTranslation(record.getSourceText(), record.getTargetText(), record.getSourceLanguage(), record.getTargetLanguage());
        }
        closeBookmarks();
        // The pager switches last, after the overlay has closed.
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onBookmarkLongPressed() {
        setBookmarksEditMode(true);
    }

    @Override
    public void onBookmarksChanged(boolean hasItems, boolean isPhrase) {
        // Edit is enabled only while the page lists something.
        binding.editBookmarksButton.setEnabled(hasItems);
    }
}
