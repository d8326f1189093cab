/*
 * Drives MainActivity through typed and spoken translation against the local server, language
 * picking, starring and bookmarks, history, the downloaded models, the full-screen ads, and
 * background and teardown cases. Each test gets a fresh activity, while RealmStore, the model
 * manager and AdManager are shared singletons whose state some tests set and then clean up.
 */
package solmenia.app.translatez.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdManager;
import app.ads.RealmStore;
import app.ads.TranslationModelManager;
import app.model.HistoryItem;
import app.model.SavedPhrase;

import enums.LanguageType;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

// Needs Apertium APy on 127.0.0.1:2737 (.ci/services starts it).
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Runs the activity through its start-up lifecycle before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Polls like LanguageActivityTest's helper, in 20 ms steps for up to 20 seconds with the main
     * looper idled, but ends with an assertion so that a timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private View tab(int position) {
        ViewPagerHelper.select(activity, position);
        // The fragment is found by the tag "f" plus its position, for example "f1" for the voice
        // tab, and requireView throws unless its view has been created.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    // Taps a language label of the tab and answers the language picker as LanguageActivity would.
    private void choose(View tab, int labelId, LanguageType type, String key) {
        tab.findViewById(labelId).performClick();
        // The label click must have started LanguageActivity; the recorded intent is kept so that
        // the result can be matched to it.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), picker.getComponent().getClassName());
        // The result carries the stored id of the chosen language and the side it is for, as the
        // picker returns it.
        Intent result = new Intent().putExtra("language_id_extra", RealmStore.getInstance().findLanguageByKey(key).getId())
                .putExtra("type_language_extra", type);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    private String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private void type(View tab, String input) {
        // The source button opens the input box, and the DONE editor action then submits the text.
        tab.findViewById(R.id.source_language_button).performClick();
        EditText editText = tab.findViewById(R.id.input_text);
        editText.setText(input);
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void typeAndTranslate(View tab, String input) throws InterruptedException {
        type(tab, input);
        // The target text stays empty until the translation arrives.
        await(() -> text(tab, R.id.target_text).length() > 0);
    }

    @Test
    public void textTabTranslatesAndSavesIt() throws InterruptedException {
        View tab = tab(0);
        choose(tab, R.id.target_language_text, LanguageType.TO, "es");
        typeAndTranslate(tab, "good morning");

        assertEquals("buenos días", text(tab, R.id.target_text));
        // The translation is also stored as the latest phrase of type text.
        assertEquals("buenos días", RealmStore.getInstance().findPhraseByType("text").getTargetText());
    }

    // The rows of a page of the bookmarks (0 starred, 1 recent), checking its empty state.
    private int bookmarkRows(int page) {
        ViewPager2 pager = activity.findViewById(R.id.bookmarksPager);
        // Passing false jumps straight to the page without a smooth scroll, and the looper idle
        // lets the page bind.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        // ViewPager2's first child is its inner RecyclerView, where the page index and the adapter
        // position coincide.
        View view = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
        int rows = ((RecyclerView) view.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        // The empty text must show exactly when there are no rows: VISIBLE for 0 and GONE for 1.
        assertEquals(rows == 0 ? View.VISIBLE : View.GONE, view.findViewById(R.id.emptyText).getVisibility());
        return rows;
    }

    @Test
    public void starringPutsTheTranslationInTheBookmarksAndUnstarringTakesItOut() throws InterruptedException {
        View tab = tab(0);
        activity.findViewById(R.id.bookmarksButton).performClick();
        // Both pages start empty, and the bookmarks are closed again before the tab is used.
        assertEquals(0, bookmarkRows(0));
        assertEquals(0, bookmarkRows(1));
        activity.findViewById(R.id.closeBookmarksButton).performClick();

        choose(tab, R.id.source_language_text, LanguageType.FROM, "en");
        choose(tab, R.id.target_language_text, LanguageType.TO, "es");
        typeAndTranslate(tab, "good morning");
        // Starring stores the translation with both language keys and the type text, and it then
        // shows on both pages.
        activity.findViewById(R.id.starButton).performClick();
        assertNotNull(RealmStore.getInstance().findTranslation("good morning", "buenos días", "en", "es", "text"));
        activity.findViewById(R.id.bookmarksButton).performClick();
        assertEquals(1, bookmarkRows(0));
        assertEquals(1, bookmarkRows(1));
        activity.findViewById(R.id.closeBookmarksButton).performClick();

        // A second tap on the star removes the translation from the store and from the starred
        // page.
        activity.findViewById(R.id.starButton).performClick();
        assertNull(RealmStore.getInstance().findTranslation("good morning", "buenos días", "en", "es", "text"));
        activity.findViewById(R.id.bookmarksButton).performClick();
        assertEquals(0, bookmarkRows(0));
    }

    @Test
    public void aBookmarkRestoresItsTranslation() {
        RealmStore store = RealmStore.getInstance();
        // The translation is saved straight into the store rather than through the tab, so only
        // the bookmark click can bring it onto the screen.
        store.saveTranslation(new app.model.TranslationRecord("the house is big", "la casa es grande",
                store.findLanguageByKey("en"), store.findLanguageByKey("es"), "text"));
        activity.findViewById(R.id.bookmarksButton).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.bookmarksPager).findViewById(R.id.recyclerView);
        // Clicking the row must close the bookmarks and fill tab 0 with both texts and the target
        // language's name.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        View tab = tab(0);
        assertEquals(View.GONE, activity.findViewById(R.id.bookmarksLayout).getVisibility());
        assertEquals("the house is big", text(tab, R.id.source_text));
        assertEquals("la casa es grande", text(tab, R.id.target_text));
        assertEquals("Spanish", text(tab, R.id.target_label));
    }

    // Taps the upper microphone and answers the recogniser with the sentence.
    private void say(View tab, String sentence) throws InterruptedException {
        tab.findViewById(R.id.source_speak_button).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // The test relies on the voice tab's default source being English, asked for as en-US.
        assertEquals("en-US", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The result holds one recognised sentence, which the tab then translates.
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(sentence))));
        await(() -> text(tab, R.id.target_text).length() > 0);
    }

    @Test
    public void voiceTabTranslatesARecognisedSentenceAndSpeaksIt() throws InterruptedException {
        View tab = tab(1);
        choose(tab, R.id.target_language_text, LanguageType.TO, "es");
        say(tab, "good morning");

        assertEquals("buenos días", text(tab, R.id.target_text));
        assertEquals("buenos días", RealmStore.getInstance().findPhraseByType("voice").getTargetText());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is called by hand with SUCCESS before the spoken text is read, so the
        // speech engine counts as ready.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("buenos días", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void aLanguageChosenInThePickerComesBackToTheTabAndIntoTheRecentList() {
        View tab = tab(1);
        choose(tab, R.id.target_language_text, LanguageType.TO, "fr");

        assertEquals("French", text(tab, R.id.target_label));
        // The chosen target language becomes the head of the recent TO list.
        assertEquals("fr", RealmStore.getInstance().getRecentLanguages(LanguageType.TO).get(0).getKey());
    }

    @Test
    public void historyOpensShowsItsItemsAndCloses() {
        activity.findViewById(R.id.historyButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyLayout).getVisibility());
        // With no history saved yet, opening the history shows the empty text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
        activity.findViewById(R.id.button_back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.historyLayout).getVisibility());

        RealmStore.getInstance().saveItem(new HistoryItem("English", "Spanish", "good morning", null, null));
        // The fragment is told to reload, and its onResume is called by hand once the history is
        // open, so the saved item reaches the list.
        MainApplication.getInstance().getHistoryFragment().markNeedsRefresh();
        activity.findViewById(R.id.historyButton).performClick();
        activity.getSupportFragmentManager().findFragmentById(R.id.historyContainer).onResume();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.historyContainer).findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void theSameLanguageOnBothSidesGivesTheTextBack() throws InterruptedException {
        View tab = tab(1);
        choose(tab, R.id.target_language_text, LanguageType.TO, "en");
        say(tab, "good morning");

        // With English on both sides, the recognised sentence comes back unchanged.
        assertEquals("good morning", text(tab, R.id.target_text));
    }

    // With an English → Spanish voice phrase shown, the step swaps the tab's sides and undoes it:
    // starring then saves the phrase English → Spanish.
    private void starsUnswappedAfter(Consumer<View> step) {
        RealmStore store = RealmStore.getInstance();
        // Puts an English to Spanish voice phrase on the tab first; if the step left the sides
        // swapped, starring would save Spanish to English and the lookup with en and es would
        // return null.
        store.savePhrase(new SavedPhrase("good morning", "buenos días", store.findLanguageByKey("en"), store.findLanguageByKey("es"), "voice"));
        step.accept(tab(1));
        activity.findViewById(R.id.starButton).performClick();

        assertNotNull(store.findTranslation("good morning", "buenos días", "en", "es", "voice"));
    }

    @Test
    public void aCancelledRecogniserLeavesTheVoiceTabsSidesAsTheyWere() {
        starsUnswappedAfter(tab -> {
            // Tapping the lower microphone is the swap, and a RESULT_CANCELED answer with no data
            // must undo it.
            tab.findViewById(R.id.target_speak_button).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        });
    }

    @Test
    public void withNoNetworkTheTextTabTranslatesWithTheDownloadedModels() throws InterruptedException {
        TranslationModelManager models = MainApplication.getInstance().translationModelManager;
        // The manager outlives the test that made it, whose main looper may have dropped its first
        // load of the models on the device: it loads them again, as at the app's start.
        ReflectionHelpers.callInstanceMethod(models, "observeModels");
        // Only Spanish is downloaded, yet the wait also requires English to be on the device.
        models.downloadModel("es");
        await(() -> models.downloadedLanguages.containsAll(Arrays.asList("en", "es")));
        // With no active network and the server address pointing at port 1 on the loopback, a
        // request to the server cannot succeed, leaving the downloaded models to give the
        // translation.
        shadowOf(activity.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        System.setProperty("translatez.server", "http://127.0.0.1:1");
        try {
            View tab = tab(0);
            choose(tab, R.id.source_language_text, LanguageType.FROM, "en");
            choose(tab, R.id.target_language_text, LanguageType.TO, "es");
            typeAndTranslate(tab, "the dog eats");
            assertEquals("El perro come", text(tab, R.id.target_text));
        } finally {
            // The property and the Spanish model are cleared even on failure, while English is
            // left in place.
            System.clearProperty("translatez.server");
            models.deleteModel("es");
            await(() -> !models.downloadedLanguages.contains("es"));
        }
    }

    @Test
    public void theStartAsksForTheFullScreenAdsAndADueOneLetsTheActionGoOnWhenNoneLoaded() {
        // Setting up the activity already asked for both full-screen ads; here both loads fail and
        // are logged under the AdManager tag.
        assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(log -> log.msg.equals("interstitial ad load failed")));
        assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(log -> log.msg.equals("native ad load failed")));

        // Adding five actions is enough to reach the threshold, as the next assertion checks.
        AdManager.getInstance().incrementActionCount(5);
        View tab = tab(1);
        assertTrue(AdManager.getInstance().isActionThresholdReached());
        // With no ad loaded, the action still goes on and opens the input box, and the threshold
        // is then reset.
        tab.findViewById(R.id.source_language_button).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.input_layout).getVisibility());
        assertFalse(AdManager.getInstance().isActionThresholdReached());
    }

    @Test
    public void theInputBoxLeftOpenInTheBackgroundClosesOnReturnWithTheTabAsItWas() {
        starsUnswappedAfter(tab -> {
            // The target button opens the input box, which is left open across a pause, stop,
            // restart, start and resume.
            tab.findViewById(R.id.target_language_button).performClick();
            controller.pause().stop().restart().start().resume();

            // On return the input box is closed and the controls show again; the helper then
            // checks that the sides were put back.
            assertEquals(View.GONE, tab.findViewById(R.id.input_layout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.controlsLayout).getVisibility());
        });
    }

    // A server that takes the app's request and drops it once the screen is gone.
    static void dropOnceGone(String property, Runnable request, Runnable leave) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up with a SocketTimeoutException if the app does not connect within 20
            // seconds.
            server.setSoTimeout(20000);
            System.setProperty(property, "http://127.0.0.1:" + server.getLocalPort());
            request.run();
            // The connection is held open with no response while leave tears the screen down;
            // closing it afterwards makes the request fail only at that point.
            Socket held = server.accept();
            leave.run();
            held.close();
        } finally {
            // The property is cleared even when accept times out.
            System.clearProperty(property);
        }
    }

    @Test
    public void anOfflineFallbackThatFailsAfterTheScreenIsGoneIsOnlyLogged() throws Exception {
        View tab = tab(0);
        choose(tab, R.id.source_language_text, LanguageType.FROM, "en");
        choose(tab, R.id.target_language_text, LanguageType.TO, "es");
        // The typed text goes to the server at the property's address, and the activity is paused,
        // stopped and destroyed while that request waits.
        dropOnceGone("translatez.server", () -> type(tab, "good morning"), () -> controller.pause().stop().destroy());
        // The failure has to reach the FirebaseAnalytics log as an event whose name starts with
        // that prefix, and the await fails the test if it does not appear within 20 seconds.
        await(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("zzz_offline_voice_translate_failed")));
    }
}
