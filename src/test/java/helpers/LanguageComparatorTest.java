/*
 * Sorts the store's offline languages, plus one added with a lowercase name, by LanguageComparator
 * and checks the first three names and the last.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import app.ads.RealmStore;
import app.model.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageComparatorTest {

    @Test
    public void languagesSortByNameIgnoringCase() {
        ArrayList<Language> languages = RealmStore.getInstance().getOfflineLanguages();
        // A lowercase name tests the case rule: ignoring case puts basque between Arabic and
        // Catalan, whereas plain character order would put it after every capitalised name.
        languages.add(new Language("basque", "eu", "eu", "es", 2, "Euskara", false));
        Collections.sort(languages, new LanguageComparator());
        assertEquals(Arrays.asList("Arabic", "basque", "Catalan"),
                Arrays.asList(languages.get(0).getName(), languages.get(1).getName(), languages.get(2).getName()));
        assertEquals("Vietnamese", languages.get(languages.size() - 1).getName());
    }
}
