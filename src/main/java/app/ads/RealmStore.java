/*
 * Reads and writes the app's Realm records: languages, recently used languages, translation
 * records, saved phrases and history items. Each data method opens the default Realm, changes data
 * only inside a write transaction, and closes the Realm before returning. Reads therefore hand
 * back copyFromRealm copies that stay usable after the close. Some writes post EventBus
 * notifyChanged afterwards so observers reload. History items carry history, starred and archived
 * flags, and the removal methods delete a row and its file only when no other flag keeps it.
 */
package app.ads;

import app.model.HistoryItem;
import app.model.Language;
import app.model.RecentLanguage;
import app.model.SavedPhrase;
import app.model.TranslationRecord;

import util.FileUtils;

import event.EventBus;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import enums.LanguageFilter;
import enums.LanguageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

// The local database.
public class RealmStore {

    private static RealmStore instance;

    // This is a singleton, so we need to make the constructor private and use getInstance() to get the object.
    private RealmStore() {
    }

    // Return a new or existing RealmStore object.
    public static synchronized RealmStore getInstance() {
        if (instance == null) {
            instance = new RealmStore();
        }
        return instance;
    }

    // Save the language list.
    public void saveLanguages(ArrayList<Language> languages) {
        // One transaction covers the whole list instead of one per language.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for(Language lang : languages) {
            realm.insertOrUpdate(lang);
        }
        realm.commitTransaction();
        realm.close();
    }

    // Save recent language.
    public void saveRecentLanguage(RecentLanguage recentLanguage) {
        Realm realm1 = Realm.getDefaultInstance();
        // The match is on the language id stored in title and the type stored in body, grouped
        // together, so an existing entry is found only for the same language under the same type.
        RecentLanguage recent = realm1.where(RecentLanguage.class)
                .beginGroup().equalTo("title", recentLanguage.getLanguageId())
                .equalTo("body", recentLanguage.getTypeLanguage())
                .endGroup().findFirst();
        realm1.beginTransaction();
        if (recent != null) {
            // A repeated choice only moves the entry to the front by refreshing its timestamp; no
            // trimming is needed because the count did not change.
            recent.setCreatedAt(new Date());
            realm1.commitTransaction();
        } else {
            realm1.insertOrUpdate(recentLanguage);
            realm1.commitTransaction();
            // Runs after the insert is committed, so the new entry is the first of the results
            // sorted newest first. For example, with five entries of this type already stored, the
            // new one makes six and the oldest, at index 5, is the one removed.
            RealmResults results = realm1.where(RecentLanguage.class).
                    equalTo("body", recentLanguage.getTypeLanguage())
                    .sort("createdAt", Sort.DESCENDING)
                    .findAll();
            // Keep only the five newest recent languages of this type.
            if (results.size() > 5) {
                realm1.beginTransaction();
                for(int i = 5; i < results.size(); i++) {
                    RecentLanguage r = (RecentLanguage) results.get(i);
                    r.deleteFromRealm();
                }
                realm1.commitTransaction();
            }
        }
        realm1.close();
    }

    public void saveTranslation(TranslationRecord record) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(record);
        realm.commitTransaction();
        realm.close();
        // Fired after the write is committed and the Realm closed, so listeners that reload see
        // the new record.
        EventBus.getInstance().notifyChanged();
    }

    public void savePhrase(SavedPhrase phrase) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(phrase);
        realm.commitTransaction();
        realm.close();
    }

    public void saveItem(HistoryItem item) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();
        realm.close();
    }

    public void setStarred(HistoryItem item, boolean starred) {
        // try-with-resources closes the Realm whether or not the transaction throws; failures are
        // only printed.
        try (Realm realm = Realm.getDefaultInstance())
        {
            HistoryItem itemRealm = realm.where(HistoryItem.class).equalTo("uuid", item.getId()).findFirst();
            if (itemRealm != null) {
                // applyStarred writes the value to the history flag of the managed item.
                realm.executeTransaction((txRealm) -> applyStarred(itemRealm, starred, txRealm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateStarredState(HistoryItem item, boolean starred, Date date) {
        try (Realm realm = Realm.getDefaultInstance())
        {
            HistoryItem itemRealm = realm.where(HistoryItem.class).equalTo("uuid", item.getId()).findFirst();
            if (itemRealm != null) {
                realm.executeTransaction((txRealm) -> applyHistory(itemRealm, starred, date, txRealm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when no item matched or the transaction failed.
        EventBus.getInstance().notifyChanged();
    }

    public void saveItemAsync(HistoryItem item) {
        try (Realm realm = Realm.getDefaultInstance())
        {
            // executeTransaction runs the insert on the calling thread and returns once it is
            // committed, so the notification below follows the write.
            realm.executeTransaction((txRealm) -> copyItem(item, txRealm));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().notifyChanged();
    }

    public void deleteItem(HistoryItem item) {
        Realm realm = Realm.getDefaultInstance();
        HistoryItem itemRealm = realm.where(HistoryItem.class).equalTo("uuid", item.getId()).findFirst();
        if (itemRealm != null) {
            // The item's file is deleted first, while the managed row can still be read, and then
            // the row itself.
            String path = itemRealm.getFilePath();
            FileUtils.deleteFile(path);
            realm.beginTransaction();
            itemRealm.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public void removeItems(ArrayList<HistoryItem> items, boolean starred) {
        Realm realm = Realm.getDefaultInstance();
        // Collects the ids so that one in-query fetches all matching rows at once.
        String[] ids = new String[items.size()];
        int index = 0;
        for(HistoryItem item : items) {
            ids[index] = item.getId();
            index = index + 1;
        }
        RealmResults<HistoryItem> results = realm.where(HistoryItem.class)
                .in("uuid", ids).findAll();
        if (results != null && results.size() > 0) {
            realm.beginTransaction();
            for(HistoryItem item : results) {
                // With starred true, rows still flagged as history only lose the archived flag and
                // survive; the rest are deleted with their files. With starred false, starred rows
                // only lose the history flag; the rest are deleted. So a row survives while its
                // other list still holds it.
                if (starred) {
                    if (item.isHistory()) {
                        item.setArchived(false);
                    } else {
                        FileUtils.deleteFile(item.getFilePath());
                        item.deleteFromRealm();
                    }
                } else {
                    if (item.isStarred()) {
                        item.setHistory(false);
                    } else {
                        FileUtils.deleteFile(item.getFilePath());
                        item.deleteFromRealm();
                    }
                }
            }
            realm.commitTransaction();
        }
        realm.close();
    }

    public void deleteTranslation(TranslationRecord record) {
        Realm realm = Realm.getDefaultInstance();
        TranslationRecord itemRealm = realm.where(TranslationRecord.class).equalTo("uuid", record.getId()).findFirst();
        if (itemRealm != null) {
            realm.beginTransaction();
            itemRealm.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public void deleteTranslations(ArrayList<TranslationRecord> records) {
        Realm realm = Realm.getDefaultInstance();
        String[] ids = new String[records.size()];
        int index = 0;
        for(TranslationRecord item : records) {
            ids[index] = item.getId();
            index = index + 1;
        }
        RealmResults<TranslationRecord> results = realm.where(TranslationRecord.class)
                .in("uuid", ids).findAll();
        // findAll returns an empty result rather than null, so no match still commits an empty
        // transaction.
        if (results != null) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public void deletePhrases(ArrayList<SavedPhrase> records) {
        Realm realm = Realm.getDefaultInstance();
        String[] ids = new String[records.size()];
        int index = 0;
        for(SavedPhrase item : records) {
            ids[index] = item.getId();
            index = index + 1;
        }
        RealmResults<SavedPhrase> results = realm.where(SavedPhrase.class)
                .in("uuid", ids).findAll();
        if (results != null) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public HistoryItem findItemById(String itemId) {
        Realm realm = Realm.getDefaultInstance();
        HistoryItem itemRealm = realm.where(HistoryItem.class).equalTo("uuid", itemId).findFirst();
        HistoryItem item = null;
        if (itemRealm != null) {
            item = realm.copyFromRealm(itemRealm);
        }
        realm.close();
        return item;
    }

    public ArrayList<HistoryItem> getStarredOrHistoryItems(boolean starred) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<HistoryItem> query = realm.where(HistoryItem.class);
        // starred true selects archived rows sorted by updatedDate, newest first; false selects
        // rows with the starred flag sorted by createdDate, newest first.
        if (starred) {
            query.equalTo("archived", true);
            query.sort("updatedDate", Sort.DESCENDING);
        } else {
            query.equalTo("starred", true);
            query.sort("createdDate", Sort.DESCENDING);
        }
        ArrayList<HistoryItem> items = (ArrayList<HistoryItem>)realm.copyFromRealm(query.findAll());
        realm.close();
        return items;
    }

    public Language getLanguageForType(LanguageType type) {
        Realm realm = Realm.getDefaultInstance();
        RecentLanguage recent = realm.where(RecentLanguage.class)
                .equalTo("body", type.toString())
                .sort("createdAt", Sort.DESCENDING)
                .findFirst();
        Language v = null;
        if (recent != null) {
            // findLanguageById opens and closes its own Realm instance, nested inside this one.
            v = findLanguageById(recent.getLanguageId());
        }
        // Used when there is no recent entry or its language no longer exists: the first language
        // whose position is Translate or Both. If there is no such language, get(0) throws
        // IndexOutOfBoundsException.
        if (v == null) {
            Integer[] types = new Integer[]{LanguageFilter.Translate.getValue(), LanguageFilter.Both.getValue()};
            v = getLanguagesByType(types).get(0);
        }
        realm.close();
        return v;
    }

    public Language findLanguageByKey(String keyCode) {
        Realm realm = Realm.getDefaultInstance();
        // Matches the note field against the key code.
        Language lang = realm.where(Language.class).equalTo("note", keyCode).findFirst();
        Language v = null;
        if (lang != null) {
            v = realm.copyFromRealm(lang);
        }
        realm.close();
        return v;
    }

    public Language findLanguageById(String id) {
        Realm realm = Realm.getDefaultInstance();
        Language lang = realm.where(Language.class).equalTo("uuid", id).findFirst();
        Language v = null;
        if (lang != null) {
            v = realm.copyFromRealm(lang);
        }
        realm.close();
        return v;
    }

    public Language findLanguageByLocalizedName(String name) {
        Realm realm = Realm.getDefaultInstance();
        Language lang = realm.where(Language.class).equalTo("author", name).findFirst();
        Language v = null;
        if (lang != null) {
            v = realm.copyFromRealm(lang);
        }
        realm.close();
        return v;
    }

    public ArrayList<Language> getLanguagesByType(Integer[] types) {
        Realm realm = Realm.getDefaultInstance();
        // in("position") keeps languages whose position equals any value in types.
        ArrayList<Language> langs = (ArrayList<Language>)realm.copyFromRealm(realm.where(Language.class).in("position", types).findAll());
        realm.close();
        return langs;
    }

    public ArrayList<Language> getOfflineLanguages() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<Language> langs = (ArrayList<Language>)realm.copyFromRealm(realm.where(Language.class).equalTo("highlighted", true).findAll());
        // Sorted in memory by name, ignoring case, because the copied list is a plain ArrayList.
        Collections.sort(langs, (lhs, rhs) -> compareByName(lhs, rhs));
        realm.close();
        return langs;
    }

    public ArrayList<Language> getRecentLanguages(LanguageType type) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults langs = realm.where(RecentLanguage.class)
                .equalTo("body", type.toString())
                .sort("createdAt", Sort.DESCENDING)
                .findAll();
        ArrayList<Language> listLanguages = new ArrayList<>();
        for(RecentLanguage lang : (RealmResults<RecentLanguage>)langs) {
            // Each entry costs a separate lookup. A recent entry whose language no longer exists
            // adds null to the list.
            listLanguages.add(findLanguageById(lang.getLanguageId()));
        }
        realm.close();
        return listLanguages;
    }

    public TranslationRecord findTranslationById(String id) {
        Realm realm = Realm.getDefaultInstance();
        TranslationRecord translation = realm.where(TranslationRecord.class).equalTo("uuid", id).findFirst();
        TranslationRecord t = null;
        if (translation != null) {
            t = realm.copyFromRealm(translation);
        }
        realm.close();
        return t;
    }

    public TranslationRecord findTranslation(String origin, String translated, String fromKey, String toKey, String type) {
        Realm realm = Realm.getDefaultInstance();
        // All five fields must match: label and text for source and result, the note of the start
        // and end languages, and the record's own note as the type.
        TranslationRecord translation = realm.where(TranslationRecord.class).beginGroup().
                equalTo("label", origin).and().equalTo("start.note", fromKey).and().
                equalTo("text", translated).and().equalTo("end.note", toKey).and().
                equalTo("note", type).endGroup().findFirst();
        TranslationRecord t = null;
        if (translation != null) {
            t = realm.copyFromRealm(translation);
        }
        realm.close();
        return t;
    }

    public ArrayList<TranslationRecord> getTranslationsByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        // Newest first by createdAt.
        ArrayList<TranslationRecord> translations = (ArrayList<TranslationRecord>)realm.copyFromRealm(realm.where(TranslationRecord.class).equalTo("note", type).sort("createdAt", Sort.DESCENDING).findAll());
        realm.close();
        return translations;
    }

    public SavedPhrase findPhraseById(String id) {
        Realm realm = Realm.getDefaultInstance();
        SavedPhrase phrase = realm.where(SavedPhrase.class).equalTo("uuid", id).findFirst();
        SavedPhrase p = null;
        if (phrase != null) {
            p = realm.copyFromRealm(phrase);
        }
        realm.close();
        return p;
    }

    public SavedPhrase findPhraseByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        // Only the newest phrase of the type is returned, or null when there is none.
        SavedPhrase phrase = realm.where(SavedPhrase.class).equalTo("note", type).sort("createdAt", Sort.DESCENDING).findFirst();
        SavedPhrase p = null;
        if (phrase != null) {
            p = realm.copyFromRealm(phrase);
        }
        realm.close();
        return p;
    }

    public ArrayList<SavedPhrase> getPhrasesByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<SavedPhrase> phrases = (ArrayList<SavedPhrase>)realm.copyFromRealm(realm.where(SavedPhrase.class).beginGroup().equalTo("note", type).endGroup().sort("createdAt", Sort.DESCENDING).findAll());
        realm.close();
        return phrases;
    }

    private static int compareByName(Language l1, Language l2) {
        // compareToIgnoreCase, so "english" and "English" compare as equal.
        return l1.getName().compareToIgnoreCase(l2.getName());
    }

    private static void copyItem(HistoryItem item, Realm realm) {
        realm.insertOrUpdate(item);
    }

    /**
     * The realm parameter is unused; executeTransaction supplies it.
     */
    private static void applyStarred(HistoryItem itemRealm, boolean starred, Realm realm) {
        itemRealm.setHistory(starred);
    }

    private static void applyHistory(HistoryItem itemRealm, boolean starred, Date date, Realm realm) {
        // archived and starredAt change together inside the caller's single transaction.
        itemRealm.setArchived(starred);
        itemRealm.setStarredAt(date);
    }

}
