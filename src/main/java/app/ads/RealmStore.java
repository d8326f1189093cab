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
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for(Language lang : languages) {
            realm.o0(lang);
        }
        realm.g();
        realm.close();
    }

    // Save recent language.
    public void saveRecentLanguage(RecentLanguage recentLanguage) {
        Realm realm1 = Realm.getDefaultInstance();
        RecentLanguage recent = realm1.where(RecentLanguage.class)
                .c().i("title", recentLanguage.getLanguageId())
                .i("body", recentLanguage.getTypeLanguage())
                .f().l();
        realm1.beginTransaction();
        if (recent != null) {
            recent.setCreatedAt(new Date());
            realm1.g();
        } else {
            realm1.o0(recentLanguage);
            realm1.g();
            RealmResults results = realm1.where(RecentLanguage.class).
                    i("body", recentLanguage.getTypeLanguage())
                    .sort("createdAt", Sort.DESCENDING)
                    .k();
            // Keep only the five newest recent languages of this type.
            if (results.size() > 5) {
                realm1.beginTransaction();
                for(int i = 5; i < results.size(); i++) {
                    RecentLanguage r = (RecentLanguage) results.get(i);
                    r.u0();
                }
                realm1.g();
            }
        }
        realm1.close();
    }

    public void saveTranslation(TranslationRecord record) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.p0(record);
        realm.g();
        realm.close();
        EventBus.getInstance().notifyChanged();
    }

    public void savePhrase(SavedPhrase phrase) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.p0(phrase);
        realm.g();
        realm.close();
    }

    public void saveItem(HistoryItem item) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.p0(item);
        realm.g();
        realm.close();
    }

    public void setStarred(HistoryItem item, boolean starred) {
        try (Realm realm = Realm.getDefaultInstance())
        {
            HistoryItem itemRealm = realm.where(HistoryItem.class).i("uuid", item.getId()).l();
            if (itemRealm != null) {
                realm.E0((txRealm) -> applyStarred(itemRealm, starred, txRealm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateStarredState(HistoryItem item, boolean starred, Date date) {
        try (Realm realm = Realm.getDefaultInstance())
        {
            HistoryItem itemRealm = realm.where(HistoryItem.class).i("uuid", item.getId()).l();
            if (itemRealm != null) {
                realm.E0((txRealm) -> applyHistory(itemRealm, starred, date, txRealm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().notifyChanged();
    }

    public void saveItemAsync(HistoryItem item) {
        try (Realm realm = Realm.getDefaultInstance())
        {
            realm.E0((txRealm) -> copyItem(item, txRealm));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().notifyChanged();
    }

    public void deleteItem(HistoryItem item) {
        Realm realm = Realm.getDefaultInstance();
        HistoryItem itemRealm = realm.where(HistoryItem.class).i("uuid", item.getId()).l();
        if (itemRealm != null) {
            String path = itemRealm.getFilePath();
            FileUtils.deleteFile(path);
            realm.beginTransaction();
            itemRealm.u0();
            realm.g();
        }
        realm.close();
    }

    public void removeItems(ArrayList<HistoryItem> items, boolean starred) {
        Realm realm = Realm.getDefaultInstance();
        String[] ids = new String[items.size()];
        int index = 0;
        for(HistoryItem item : items) {
            ids[index] = item.getId();
            index = index + 1;
        }
        RealmResults<HistoryItem> results = realm.where(HistoryItem.class)
                .in("uuid", ids).k();
        if (results != null && results.size() > 0) {
            realm.beginTransaction();
            for(HistoryItem item : results) {
                if (starred) {
                    if (item.isHistory()) {
                        item.setArchived(false);
                    } else {
                        FileUtils.deleteFile(item.getFilePath());
                        item.u0();
                    }
                } else {
                    if (item.isStarred()) {
                        item.setHistory(false);
                    } else {
                        FileUtils.deleteFile(item.getFilePath());
                        item.u0();
                    }
                }
            }
            realm.g();
        }
        realm.close();
    }

    public void deleteTranslation(TranslationRecord record) {
        Realm realm = Realm.getDefaultInstance();
        TranslationRecord itemRealm = realm.where(TranslationRecord.class).i("uuid", record.getId()).l();
        if (itemRealm != null) {
            realm.beginTransaction();
            itemRealm.u0();
            realm.g();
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
                .in("uuid", ids).k();
        if (results != null) {
            realm.beginTransaction();
            results.a();
            realm.g();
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
                .in("uuid", ids).k();
        if (results != null) {
            realm.beginTransaction();
            results.a();
            realm.g();
        }
        realm.close();
    }

    public HistoryItem findItemById(String itemId) {
        Realm realm = Realm.getDefaultInstance();
        HistoryItem itemRealm = realm.where(HistoryItem.class).i("uuid", itemId).l();
        HistoryItem item = null;
        if (itemRealm != null) {
            item = realm.e0(itemRealm);
        }
        realm.close();
        return item;
    }

    public ArrayList<HistoryItem> getStarredOrHistoryItems(boolean starred) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<HistoryItem> query = realm.where(HistoryItem.class);
        if (starred) {
            query.h("archived", true);
            query.sort("updatedDate", Sort.DESCENDING);
        } else {
            query.h("starred", true);
            query.sort("createdDate", Sort.DESCENDING);
        }
        ArrayList<HistoryItem> items = (ArrayList<HistoryItem>)realm.i0(query.k());
        realm.close();
        return items;
    }

    public Language getLanguageForType(LanguageType type) {
        Realm realm = Realm.getDefaultInstance();
        RecentLanguage recent = realm.where(RecentLanguage.class)
                .i("body", type.toString())
                .sort("createdAt", Sort.DESCENDING)
                .l();
        Language v = null;
        if (recent != null) {
            v = findLanguageById(recent.getLanguageId());
        }
        if (v == null) {
            Integer[] types = new Integer[]{LanguageFilter.Translate.getValue(), LanguageFilter.Both.getValue()};
            v = getLanguagesByType(types).get(0);
        }
        realm.close();
        return v;
    }

    public Language findLanguageByKey(String keyCode) {
        Realm realm = Realm.getDefaultInstance();
        Language lang = realm.where(Language.class).i("note", keyCode).l();
        Language v = null;
        if (lang != null) {
            v = realm.e0(lang);
        }
        realm.close();
        return v;
    }

    public Language findLanguageById(String id) {
        Realm realm = Realm.getDefaultInstance();
        Language lang = realm.where(Language.class).i("uuid", id).l();
        Language v = null;
        if (lang != null) {
            v = realm.e0(lang);
        }
        realm.close();
        return v;
    }

    public Language findLanguageByLocalizedName(String name) {
        Realm realm = Realm.getDefaultInstance();
        Language lang = realm.where(Language.class).i("author", name).l();
        Language v = null;
        if (lang != null) {
            v = realm.e0(lang);
        }
        realm.close();
        return v;
    }

    public ArrayList<Language> getLanguagesByType(Integer[] types) {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<Language> langs = (ArrayList<Language>)realm.i0(realm.where(Language.class).in("position", types).k());
        realm.close();
        return langs;
    }

    public ArrayList<Language> getOfflineLanguages() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<Language> langs = (ArrayList<Language>)realm.i0(realm.where(Language.class).h("highlighted", true).k());
        Collections.sort(langs, (lhs, rhs) -> compareByName(lhs, rhs));
        realm.close();
        return langs;
    }

    public ArrayList<Language> getRecentLanguages(LanguageType type) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults langs = realm.where(RecentLanguage.class)
                .i("body", type.toString())
                .sort("createdAt", Sort.DESCENDING)
                .k();
        ArrayList<Language> listLanguages = new ArrayList<>();
        for(RecentLanguage lang : (RealmResults<RecentLanguage>)langs) {
            listLanguages.add(findLanguageById(lang.getLanguageId()));
        }
        realm.close();
        return listLanguages;
    }

    public TranslationRecord findTranslationById(String id) {
        Realm realm = Realm.getDefaultInstance();
        TranslationRecord translation = realm.where(TranslationRecord.class).i("uuid", id).l();
        TranslationRecord t = null;
        if (translation != null) {
            t = realm.e0(translation);
        }
        realm.close();
        return t;
    }

    public TranslationRecord findTranslation(String origin, String translated, String fromKey, String toKey, String type) {
        Realm realm = Realm.getDefaultInstance();
        TranslationRecord translation = realm.where(TranslationRecord.class).c().
                i("label", origin).b().i("start.note", fromKey).b().
                i("text", translated).b().i("end.note", toKey).b().
                i("note", type).f().l();
        TranslationRecord t = null;
        if (translation != null) {
            t = realm.e0(translation);
        }
        realm.close();
        return t;
    }

    public ArrayList<TranslationRecord> getTranslationsByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<TranslationRecord> translations = (ArrayList<TranslationRecord>)realm.i0(realm.where(TranslationRecord.class).i("note", type).sort("createdAt", Sort.DESCENDING).k());
        realm.close();
        return translations;
    }

    public SavedPhrase findPhraseById(String id) {
        Realm realm = Realm.getDefaultInstance();
        SavedPhrase phrase = realm.where(SavedPhrase.class).i("uuid", id).l();
        SavedPhrase p = null;
        if (phrase != null) {
            p = realm.e0(phrase);
        }
        realm.close();
        return p;
    }

    public SavedPhrase findPhraseByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        SavedPhrase phrase = realm.where(SavedPhrase.class).i("note", type).sort("createdAt", Sort.DESCENDING).l();
        SavedPhrase p = null;
        if (phrase != null) {
            p = realm.e0(phrase);
        }
        realm.close();
        return p;
    }

    public ArrayList<SavedPhrase> getPhrasesByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<SavedPhrase> phrases = (ArrayList<SavedPhrase>)realm.i0(realm.where(SavedPhrase.class).c().i("note", type).f().sort("createdAt", Sort.DESCENDING).k());
        realm.close();
        return phrases;
    }

    private static int compareByName(Language l1, Language l2) {
        return l1.getName().compareToIgnoreCase(l2.getName());
    }

    private static void copyItem(HistoryItem item, Realm realm) {
        realm.o0(item);
    }

    private static void applyStarred(HistoryItem itemRealm, boolean starred, Realm realm) {
        itemRealm.setHistory(starred);
    }

    private static void applyHistory(HistoryItem itemRealm, boolean starred, Date date, Realm realm) {
        itemRealm.setArchived(starred);
        itemRealm.setStarredAt(date);
    }

}
