/*
 * Downloads the French and Italian models and opens LanguageActivity in offline mode. It checks
 * that French comes before Italian among the downloaded rows and that German is absent. Deleting
 * French through its row button and a confirmation must remove it while Italian stays. The
 * activity is destroyed and both models are deleted afterwards, so later tests start without them.
 */
package solmenia.app.translatez.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.TranslationModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Set by the test before any helper reads rows from it.
     */
    private RecyclerView list;

    /**
     * Polls every 20 ms for up to 20 seconds, idling the main looper so that work posted from
     * background threads runs; on timeout it returns quietly and the next assertion fails instead.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int position, int id) {
        // Only laid-out rows have a holder; a position with no bound row gives null here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    // The names in the first section: the rows between its header and the divider.
    private List<String> firstSection() {
        // Lets adapter updates posted after a download or a deletion bind before the rows are
        // read.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        // Rows start at position 2, and the loop stops at the first row of a different view type,
        // the divider.
        for (int position = 2; list.getAdapter().getItemViewType(position) == 5; position++) {
            names.add(text(position, R.id.name_text));
        }
        return names;
    }

    @Test
    public void offlineModeListsDownloadedLanguagesFirstAndDeletesOneOnConfirmation() throws InterruptedException {
        TranslationModelManager models = MainApplication.getInstance().translationModelManager;
        models.downloadModel("fr");
        models.downloadModel("it");
        await(() -> models.downloadedLanguages.containsAll(Arrays.asList("fr", "it")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("offline_mode_extra", true);
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class, intent).setup();
        try {
            list = controller.get().findViewById(R.id.languageRecyclerView);
            assertEquals("Available for download", text(1, R.id.title_text));
            List<String> downloaded = firstSection();
            assertTrue(downloaded.indexOf("French") >= 0 && downloaded.indexOf("French") < downloaded.indexOf("Italian"));
            assertFalse(downloaded.contains("German"));

            // The adapter position is 2 plus the index within the section; for example, index 0
            // gives position 2.
            int french = 2 + downloaded.indexOf("French");
            list.findViewHolderForAdapterPosition(french).itemView.findViewById(R.id.download_button).performClick();
            // On a downloaded row the button opens a confirmation dialog, and its positive button
            // confirms the deletion.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> !models.downloadedLanguages.contains("fr"));
            assertFalse(firstSection().contains("French"));
            assertTrue(firstSection().contains("Italian"));
        } finally {
            controller.destroy();
            // Deleting French again here covers a run that failed before the confirmed deletion.
            models.deleteModel("fr");
            models.deleteModel("it");
            await(() -> !models.downloadedLanguages.contains("fr") && !models.downloadedLanguages.contains("it"));
        }
    }
}
