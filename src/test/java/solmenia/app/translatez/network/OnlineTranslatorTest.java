/*
 * Runs OnlineTranslator against a local translation server and checks both callback paths. The
 * translate helper turns the asynchronous callback into a return value. It records the text with
 * its source language code, or the error, and asserts that each callback runs on the main looper.
 * Tests cover a known pair, auto detection and a pair the server lacks.
 */
package solmenia.app.translatez.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Needs Apertium APy with en-es on 127.0.0.1:2737 (.ci/run starts it).
@RunWith(RobolectricTestRunner.class)
public class OnlineTranslatorTest {
    // The translated text, or the failure, handed to the callback on the main thread.
    private Object translate(String text, String from, String to) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        NetworkHelper.prepare();
        OnlineTranslator.translate(text, from, to, new OnlineTranslator.OnlineTranslationCallback() {
            @Override
            public void onTranslated(String translatedText, String sourceLanguageCode) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answer.set(translatedText + " (" + sourceLanguageCode + ")");
            }

            @Override
            public void onFailed(Throwable error) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answer.set(error);
            }
        });
        // Each pass sleeps 20 ms and then runs queued main-looper work, since the callback is
        // posted to the main thread and runs only when the looper is idled. The helper gives up
        // after 20 seconds with null.
        for (long end = System.currentTimeMillis() + 20000; answer.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    @Test
    public void translatesThroughTheServer() throws Exception {
        assertEquals("buenos días (en)", translate("good morning", "en", "es"));
        // With auto, the callback still reports en as the detected source language.
        assertEquals("buenos días (en)", translate("good morning", "auto", "es"));
    }

    @Test
    public void failsForAPairTheServerLacks() throws Exception {
        assertEquals("That pair is not installed", ((Throwable) translate("good morning", "en", "fr")).getMessage());
    }
}
