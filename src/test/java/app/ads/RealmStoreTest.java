/*
 * Exercises the RealmStore singleton on Robolectric: language lookups by key, id and type, the
 * capped list of recent languages, translations and phrases found by their values, and history
 * items that can be starred, in history or both. Each test builds the records it checks through
 * the store. restartStore repeats the start-up Realm setup, so the last test shows written data
 * survives a reopen.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.HistoryItem;
import app.model.Language;
import app.model.RecentLanguage;
import app.model.SavedPhrase;
import app.model.TranslationRecord;

import common.AppRealmMigration;

import enums.LanguageFilter;
import enums.LanguageType;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solmenia.app.translatez.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {
    private final RealmStore store = RealmStore.getInstance();
    private Context context;

    @Before
    public void openStore() {
        // Only the context is fetched here; the store is already opened by the application's
        // start-up, which restartStore mirrors.
        context = RuntimeEnvironment.getApplication();
    }

    // As MainApplication opens the store at start
    private void restartStore() {
        Realm.init(context);
        // Same name, schema version and migration as at start-up, so the reopened Realm reads the
        // file the test wrote to.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("ztranslate.realm")
                .schemaVersion(6).migration(new AppRealmMigration()).build());
    }

    private int countAll() {
        // Counts languages of types 0, 1 and 2, used only to compare before and after initialize.
        return store.getLanguagesByType(new Integer[]{0, 1, 2}).size();
    }

    @Test
    public void languagesAreLoadedOnceAndFoundByKeyIdAndType() {
        int count = countAll();
        // Running initialize again must not add a second copy of the language table, so the count
        // stays the same.
        AppUtils.initialize(context);
        assertEquals(count, countAll());

        Language english = store.findLanguageByKey("en");
        assertEquals("English", english.getName());
        assertEquals("English", store.findLanguageById(english.getId()).getName());
        // The Detect filter yields "auto" and leaves out "en", so a type lookup returns only
        // languages of that type.
        List<Language> detectOnly = store.getLanguagesByType(new Integer[]{LanguageFilter.Detect.getValue()});
        assertTrue(detectOnly.stream().anyMatch(l -> l.getCode().equals("auto")));
        assertTrue(detectOnly.stream().noneMatch(l -> l.getCode().equals("en")));
        // Every language returned as offline reports isOfflineAvailable; an empty list would also
        // pass.
        assertTrue(store.getOfflineLanguages().stream().allMatch(Language::isOfflineAvailable));
    }

    private void chooseRecent(Language language, long time) {
        RecentLanguage recent = new RecentLanguage(language.getId(), LanguageType.TO.toString());
        // An explicit createdAt orders entries by these times and not by when the save ran.
        recent.setCreatedAt(new Date(time));
        store.saveRecentLanguage(recent);
    }

    @Test
    public void recentLanguagesKeepTheFiveNewestAndMoveAChosenOneToTheFront() {
        String[] keys = {"es", "fr", "de", "it", "pt", "nl"};
        for (int i = 0; i < keys.length; i++) {
            // Times 0, 1000 … 5000 ms: six saves against a cap of five, so "es", the oldest, is
            // dropped and "nl", the newest, comes first.
            chooseRecent(store.findLanguageByKey(keys[i]), 1000L * i);
        }
        ArrayList<Language> recent = store.getRecentLanguages(LanguageType.TO);
        assertEquals(5, recent.size());
        assertEquals("nl", recent.get(0).getKey());
        assertTrue(recent.stream().noneMatch(l -> l.getKey().equals("es")));

        // Re-choosing "fr" with the oldest time still makes it the TO language, and the list stays
        // at five.
        chooseRecent(store.findLanguageByKey("fr"), 0);
        assertEquals("fr", store.getLanguageForType(LanguageType.TO).getKey());
        assertEquals(5, store.getRecentLanguages(LanguageType.TO).size());
        // Entries saved as TO never show in the FROM list.
        assertTrue(store.getRecentLanguages(LanguageType.FROM).isEmpty());
    }

    @Test
    public void translationIsFoundByItsFiveValuesAndDeleted() {
        Language en = store.findLanguageByKey("en");
        Language es = store.findLanguageByKey("es");
        store.saveTranslation(new TranslationRecord("good morning", "buenos días", en, es, "text"));

        // A lookup needs all five values, with languages given by key; swapping the keys or
        // changing the type finds nothing.
        TranslationRecord found = store.findTranslation("good morning", "buenos días", "en", "es", "text");
        assertNotNull(found);
        assertNull(store.findTranslation("good morning", "buenos días", "es", "en", "text"));
        assertNull(store.findTranslation("good morning", "buenos días", "en", "es", "voice"));

        store.deleteTranslation(found);
        assertNull(store.findTranslation("good morning", "buenos días", "en", "es", "text"));
    }

    @Test
    public void phrasesOfATypeComeNewestFirst() throws InterruptedException {
        Language en = store.findLanguageByKey("en");
        Language es = store.findLanguageByKey("es");
        store.savePhrase(new SavedPhrase("one", "uno", en, es, "voice"));
        // The pause gives "two" a later creation time than "one", so newest-first order is
        // certain.
        Thread.sleep(5);
        store.savePhrase(new SavedPhrase("two", "dos", en, es, "voice"));
        store.savePhrase(new SavedPhrase("three", "tres", en, es, "text"));

        ArrayList<SavedPhrase> voice = store.getPhrasesByType("voice");
        // "three" is a text phrase, so the voice list is "two" then "one", and findPhraseByType
        // returns the newest.
        assertEquals(Arrays.asList("two", "one"), Arrays.asList(voice.get(0).getSourceText(), voice.get(1).getSourceText()));
        assertEquals("two", store.findPhraseByType("voice").getSourceText());
    }

    private HistoryItem saveScan(String text, boolean starred) {
        HistoryItem item = new HistoryItem("English", "Spanish", text, null, null);
        // Archived stands for starred here; every saved item is also in history, as the counts
        // below show.
        item.setArchived(starred);
        store.saveItem(item);
        return item;
    }

    @Test
    public void removingFromOneListKeepsItemsStillInTheOther() {
        HistoryItem both = saveScan("both", true);
        HistoryItem historyOnly = saveScan("history only", false);

        // Both items are in history (2); only the archived one is starred (1).
        assertEquals(2, store.getStarredOrHistoryItems(false).size());
        assertEquals(1, store.getStarredOrHistoryItems(true).size());

        // Removing both from history deletes the one that was only there, but "both" stays stored
        // because it is still starred.
        store.removeItems(new ArrayList<>(Arrays.asList(both, historyOnly)), false);
        assertTrue(store.getStarredOrHistoryItems(false).isEmpty());
        assertEquals("both", store.getStarredOrHistoryItems(true).get(0).getSourceText());
        assertNull(store.findItemById(historyOnly.getId()));

        // Removing "both" from starred, its last list, deletes it.
        store.removeItems(new ArrayList<>(Arrays.asList(both)), true);
        assertNull(store.findItemById(both.getId()));

        HistoryItem starred = saveScan("starred", true);
        store.removeItems(new ArrayList<>(Arrays.asList(starred)), true);
        // An item removed from starred while still in history stays stored and only leaves the
        // starred list.
        assertEquals("starred", store.findItemById(starred.getId()).getSourceText());
        assertTrue(store.getStarredOrHistoryItems(true).isEmpty());
    }

    @Test
    public void dataWrittenBeforeARestartIsReadBack() {
        HistoryItem item = saveScan("kept", false);
        // Reinitialises Realm as start-up does; the item and the seeded languages are both read
        // back.
        restartStore();
        assertEquals("kept", store.findItemById(item.getId()).getSourceText());
        assertNotNull(store.findLanguageByKey("es"));
    }
}
