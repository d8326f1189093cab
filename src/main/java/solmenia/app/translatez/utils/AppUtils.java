/*
 * Seeds the language store from the raw JSON resource on first start, and leaves it alone once it
 * holds languages.
 */
package solmenia.app.translatez.utils;

import android.content.Context;

import app.ads.RealmStore;
import app.model.Language;

import enums.LanguageFilter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import solmenia.app.translatez.R;

public class AppUtils {

    // At first start, saves the language list shipped with the app; later starts keep what is stored.
    public static void initialize(Context context) {
        Integer[] types = new Integer[]{LanguageFilter.Translate.getValue(), LanguageFilter.Detect.getValue(), LanguageFilter.Both.getValue()};
        // Any stored language of the three filter types means the list has already been seeded.
        if (!RealmStore.getInstance().getLanguagesByType(types).isEmpty()) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(R.raw.languages)) {
            // Each array entry must hold name, code, key, flag, type, localizedName, offline,
            // alignment and speechCode; a missing field throws.
            JSONArray array = new JSONArray(IOUtils.toString(in, StandardCharsets.UTF_8));
            ArrayList<Language> languages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Language language = new Language(item.getString("name"), item.getString("code"), item.getString("key"),
                        item.getString("flag"), item.getInt("type"), item.getString("localizedName"), item.getBoolean("offline"));
                language.setAlignment(item.getString("alignment"));
                language.setSpeechCode(item.getString("speechCode"));
                languages.add(language);
            }
            // Saved only after every entry has parsed, so one bad entry saves nothing. An empty
            // array leaves the store empty, so the next start reads the resource again.
            RealmStore.getInstance().saveLanguages(languages);
        } catch (Exception e) {
            // Any read or parse failure reaches the caller as an unchecked exception.
            throw new IllegalStateException("Cannot load the language list", e);
        }
    }
}
