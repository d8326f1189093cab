/*
 * Inflates every layout in the app's own res/layout folder, and every listed view-binding class,
 * under the app theme. A layout or binding that gives no view fails the test with its name.
 */
package solmenia.app.translatez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Fully qualified names of binding classes, each reached through its static
     * inflate(LayoutInflater, ViewGroup, boolean) method.
     */
    private static final String[] BINDINGS = {
            "bindings.FragmentHistoryBinding", "bindings.FragmentWordBookmarkBinding",
            "bindings.FragmentSentenceBookmarkBinding", "bindings.FragmentSettingsBinding",
            "databinding.TranslateBinding", "databinding.ActivityLanguageBinding", "databinding.ActivityTextBinding",
            "databinding.ActivityTextTranslatorBinding", "databinding.UpgradePremiumBinding",
            "app.databinding.ItemHistoryBinding", "app.databinding.ItemNativeAdBinding",
            "app.databinding.ItemTranslationBinding", "app.databinding.ItemLanguageBinding",
            "app.databinding.ItemLanguageActionBinding", "app.databinding.ItemLanguageFooterBinding",
            "app.databinding.ItemLanguageSectionBinding", "app.databinding.ItemLanguageSpacerBinding"};

    /**
     * The theme wrapper lets layouts that refer to AppTheme attributes resolve them.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyAppLayoutInflates() throws Exception {
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the AARs' layouts; only the app's own are checked
            if (new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                // A parent is passed with attachToRoot false, so the root's layout params are
                // resolved without the view being attached.
                assertNotNull(field.getName(), inflater.inflate(field.getInt(null), new FrameLayout(inflater.getContext()), false));
                count++;
            }
        }
        // Every entry of the folder must have matched a field; a file with no R.layout field
        // leaves the count short and fails the test.
        assertEquals(new File("src/main/res/layout").list().length, count);
    }

    @Test
    public void everyBindingInflates() throws Exception {
        for (String name : BINDINGS) {
            Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
            // The root view is fetched reflectively as well and must not be null.
            assertNotNull(name, binding.getClass().getMethod("getRoot").invoke(binding));
        }
    }
}
