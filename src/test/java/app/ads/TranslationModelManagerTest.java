/*
 * Runs TranslationModelManager's download, translate and delete flow on its shared instance.
 * Downloads and deletes finish asynchronously, so the test polls the manager's downloadedLanguages
 * and downloadingLanguages while idling the main looper so posted callbacks run. translate turns
 * either ModelOperationListener callback into one string, so success and failure compare alike.
 * Translating into a language with no downloaded model fails with a message naming it, both before
 * any download and after deletion.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// One test: the manager is one per class loader and keeps its lists between tests.
@RunWith(RobolectricTestRunner.class)
public class TranslationModelManagerTest {
    private TranslationModelManager manager;

    @Before
    public void startApp() {
        manager = TranslationModelManager.getInstance();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 s; a timeout returns without failing and leaves the
        // assertion that follows to catch it.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    // The translation, or the failure's message.
    private String translate(String text, String from, String to) throws InterruptedException {
        // Null means no answer yet, so a null translation would look unanswered and wait out the
        // full 20 s.
        AtomicReference<String> answer = new AtomicReference<>();
        manager.translateText(text, from, to, new TranslationModelManager.ModelOperationListener() {
            @Override
            public void onSuccess(String outputText) {
                answer.set(outputText);
            }

            @Override
            public void onError(Exception e) {
                answer.set("failed: " + e.getMessage());
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void downloadsTranslatesWithAndDeletesModels() throws Exception {
        manager.downloadModel("en");
        manager.downloadModel("es");
        await(() -> manager.downloadedLanguages.containsAll(Arrays.asList("en", "es")));
        // Once both finish, nothing is still marked as downloading.
        assertTrue(manager.downloadingLanguages.isEmpty());
        assertEquals("La casa es grande", translate("the house is big", "en", "es"));
        // French was never downloaded, so the error names "fr".
        assertEquals("failed: The fr translation model is not downloaded", translate("the house", "en", "fr"));

        manager.deleteModel("es");
        await(() -> !manager.downloadedLanguages.contains("es"));
        // await does not fail on timeout, so the removal is asserted here.
        assertFalse(manager.downloadedLanguages.contains("es"));
        assertEquals("failed: The es translation model is not downloaded", translate("the house is big", "en", "es"));
    }
}
