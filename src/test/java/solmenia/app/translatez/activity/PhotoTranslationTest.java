/*
 * Runs the photo translation flow under Robolectric with native graphics. Pictures of text are
 * drawn and saved as a PNG, picked from the photo tab, recognised and translated by local
 * services, and saved as a scan in the Realm store. The other tests skip recognition: saveScan
 * stores a one-block scan directly. openResult opens that scan in DetailPhotoActivity, and
 * openTextTranslator builds on openResult to reach the text translator. touch sends single raw
 * motion events. Each call to picture overwrites the same picture.png.
 */
package solmenia.app.translatez.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solmenia.app.translatez.activity.MainActivityTest.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RealmStore;
import app.model.HistoryItem;
import app.model.TextBlock;
import app.translate.HistoryFragment;

import enums.LanguageType;

import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.R;

// Needs APy on 127.0.0.1:2737 and the Cloud Vision stand-in on 127.0.0.1:2738 (.ci/services starts both).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslationTest {

    // A picture of the lines, black on white.
    private static File picture(String... lines) throws IOException {
        // The height leaves 120 px for the first baseline and adds 110 px for each line. One line
        // gives 900 x 230, the size the overlay test assumes; two lines give 900 x 340.
        Bitmap bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(64);
        paint.setAntiAlias(true);
        for (int i = 0; i < lines.length; i++) {
            // Baselines fall at y = 120, 230 and so on, so the last baseline always sits 110 px
            // above the bottom edge.
            canvas.drawText(lines[i], 40, 120 + 110 * i, paint);
        }
        // The file name never changes, so a later call replaces the earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPictureGoesThroughThePhotoTabIntoASavedScan() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is the photo tab this test drives.
        ViewPagerHelper.select(activity, 2);
        activity.findViewById(R.id.targetLanguageText).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Answers the language picker as if the user had chosen Spanish (key es). LanguageType.TO
        // marks the choice as the target language.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("language_id_extra", RealmStore.getInstance().findLanguageByKey("es").getId())
                .putExtra("type_language_extra", LanguageType.TO));
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.targetLanguageText)).getText().toString());

        activity.findViewById(R.id.pickImageButton).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked image comes back as a file URI in the result's data.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("good morning", "the house is big"))));
        // Recognition and translation finish off the main thread, so the test waits for the next
        // start. peek leaves that start queued for getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPhotoActivity.class.getName(), result.getComponent().getClassName());
        // The started screen gets the saved scan's id in detect_object_id_extra, and the test
        // reads the scan back from the store by that id.
        HistoryItem scan = RealmStore.getInstance().findItemById(result.getStringExtra("detect_object_id_extra"));
        StringBuilder sources = new StringBuilder();
        StringBuilder targets = new StringBuilder();
        // The block texts are joined with spaces and trimmed, so the checks do not depend on how
        // recognition split the lines into blocks. Each block must also have a box of non-zero
        // width and height.
        for (TextBlock block : scan.getBlocks()) {
            sources.append(block.getSourceText()).append(' ');
            targets.append(block.getTargetText()).append(' ');
            assertTrue(block.getRight() > block.getLeft() && block.getBottom() > block.getTop());
        }
        assertEquals("good morning the house is big", sources.toString().trim());
        // The comparison is in lower case, so the case the translator gives the first letter does
        // not matter.
        assertEquals("buenos días la casa es grande", targets.toString().trim().toLowerCase());
        assertEquals("Spanish", scan.getTargetLanguage());
        assertTrue(new File(scan.getImagePath()).exists());
    }

    // A saved scan of one block, as the photo tab saves it.
    private static HistoryItem saveScan(String source) throws IOException {
        RealmStore store = RealmStore.getInstance();
        RealmList<TextBlock> blocks = new RealmList<>();
        // The overlay test treats 40, 70, 480 and 140 as left, top, right and bottom. It touches
        // the block's centre at (260, 105), which is (40 + 480) / 2 and (70 + 140) / 2.
        blocks.add(new TextBlock("good morning", "buenos días", "en", 40, 70, 480, 140, true, true));
        // The first argument is the saved source language name, either English or Detect Language
        // in these tests. The image is a fresh one-line picture of 900 x 230.
        HistoryItem scan = new HistoryItem(source, "Spanish", "good morning", blocks, picture("good morning").getAbsolutePath());
        scan.setTargetText("buenos días");
        scan.setSourceLanguageId(store.findLanguageByKey("en").getId());
        scan.setTargetLanguageId(store.findLanguageByKey("es").getId());
        store.saveItem(scan);
        return scan;
    }

    private static DetailPhotoActivity openResult(HistoryItem scan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPhotoActivity.class).putExtra("detect_object_id_extra", scan.getId());
        DetailPhotoActivity activity = Robolectric.buildActivity(DetailPhotoActivity.class, intent).setup().get();
        // Runs the loading the screen posted to the main thread before the test looks at its
        // views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // The result screen's "Text translator".
    private static TextTranslatorActivity openTextTranslator(HistoryItem scan) {
        DetailPhotoActivity result = openResult(scan);
        result.findViewById(R.id.textButton).performClick();
        // The text button starts the text translator, and the intent it started with is reused to
        // build that activity.
        return Robolectric.buildActivity(TextTranslatorActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Both down time and event time are now, with no meta state. One call sends one event, so
        // a tap takes a DOWN and then an UP.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void theResultScreenDrawsTheScanAndALongPressOnATextShowsItsTranslation() throws IOException {
        DetailPhotoActivity activity = openResult(saveScan("English"));
        ViewGroup image = activity.findViewById(R.id.imageContainer);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The overlay is taken as the container's second child.
        View overlay = image.getChildAt(1);
        // The block's centre (image 900 x 230) where the overlay, as wide as the screen, draws it
        float scale = (float) overlay.getWidth() / 900;
        // The picture fills the overlay's width and is centred vertically. For an overlay 450
        // wide, scale is 0.5, x is 130 and y is 52.5 + (height - 115) / 2.
        float x = 260 * scale, y = 105 * scale + (overlay.getHeight() - 230 * scale) / 2;
        touch(overlay, MotionEvent.ACTION_DOWN, x, y);
        // Holding for 600 ms of looper time lasts longer than the platform's long-press timeout,
        // so the UP that follows ends a long press rather than a tap.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(overlay, MotionEvent.ACTION_UP, x, y);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("good morning", ((TextView) dialog.findViewById(R.id.text_source)).getText().toString());
        assertEquals("buenos días", ((TextView) dialog.findViewById(R.id.text_result)).getText().toString());
        assertEquals("Spanish", ((TextView) dialog.findViewById(R.id.txt_language_target)).getText().toString());
    }

    @Test
    public void theTextTranslatorRetranslatesTheEditedTextAndShowsItWhole() throws Exception {
        TextTranslatorActivity activity = openTextTranslator(saveScan("English"));
        TextView source = activity.findViewById(R.id.sourceTextView);
        TextView target = activity.findViewById(R.id.targetTextView);
        assertEquals("good morning", source.getText().toString());
        assertEquals("buenos días", target.getText().toString());

        // A tap on the source text opens the edit field below.
        touch(source, MotionEvent.ACTION_DOWN, 1, 1);
        touch(source, MotionEvent.ACTION_UP, 1, 1);
        EditText input = activity.findViewById(R.id.inputEditText);
        input.setText("the house is big");
        // Done submits the edited text for a fresh online translation.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wait passes at once if the target still holds text. The check after it therefore
        // relies on the target being emptied while the new translation runs.
        await(() -> target.getText().length() > 0);
        assertEquals("La casa es grande", target.getText().toString());

        activity.findViewById(R.id.outputViewButton).performClick();
        // The output view button starts TextActivity, which shows the whole translated text.
        TextActivity whole = Robolectric.buildActivity(TextActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("La casa es grande", ((TextView) whole.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void theTextTranslatorOfAScanThatIsGoneOpensEmptyAndStaysSo() {
        // No scan has the id gone, so the translator has nothing to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextTranslatorActivity.class).putExtra("detect_object_id_extra", "gone");
        TextTranslatorActivity activity = Robolectric.buildActivity(TextTranslatorActivity.class, intent).setup().get();
        TextView source = activity.findViewById(R.id.sourceTextView);
        assertEquals("", source.getText().toString());
        touch(source, MotionEvent.ACTION_DOWN, 1, 1);
        touch(source, MotionEvent.ACTION_UP, 1, 1);
        // With no scan loaded, a tap on the source keeps the edit layout hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.editLayout).getVisibility());
    }

    @Test
    public void sharingTheScanAsAnImageOffersItAndUncoversTheScreen() throws IOException {
        DetailPhotoActivity activity = openResult(saveScan("English"));
        activity.findViewById(R.id.moreButton).performClick();
        // The more button opens a dialog, and its share image button is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_image).performClick();

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // The progress overlay shown while the image is prepared is hidden again once the chooser
        // starts.
        assertEquals(View.GONE, activity.findViewById(R.id.progressOverlay).getVisibility());
    }

    @Test
    public void aRecognitionThatFailsAfterTheScreenIsGoneIsDropped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPagerHelper.select(activity, 2);
        // The picture is made before the screen is torn down, so only recognition remains in
        // flight.
        File picture = picture("good morning");
        MainActivityTest.dropOnceGone("translatez.vision", () -> {
            activity.findViewById(R.id.pickImageButton).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }, () -> controller.pause().stop().destroy());
        // The failure comes back to the main thread
        for (long end = System.currentTimeMillis() + 20000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDetectedSourceScanShowsItsDetectedLanguageInTheTextTranslator() throws IOException {
        TextTranslatorActivity activity = openTextTranslator(saveScan("Detect Language"));
        // The scan was saved with Detect Language as its source. The label shows a language name
        // marked as detected instead of the saved name.
        assertEquals("English (detected)", ((TextView) activity.findViewById(R.id.sourceSpinner)).getText().toString());
    }

    @Test
    public void theScansAreInTheHistoryASwipeDeletesOneAndTheRowsLeftOpenTheirOwn() throws Exception {
        HistoryItem[] scans = new HistoryItem[3];
        for (int i = 0; i < scans.length; i++) {
            // Keeps the three saves at least 5 ms apart so their save times differ and the list
            // order is fixed.
            Thread.sleep(5);
            scans[i] = saveScan("English");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.historyButton).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.historyContainer).findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        HistoryFragment history = (HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.historyContainer);
        // The swipe callback is called directly instead of dragging the row. The delete then needs
        // the confirming dialog's positive button.
        history.onItemSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The top row is the newest or the oldest scan: either way the middle one comes up
        await(() -> RealmStore.getInstance().findItemById(scans[0].getId()) == null || RealmStore.getInstance().findItemById(scans[2].getId()) == null);
        // The same adapter now holds two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's click opens its own scan, passed by id in the same extra the photo tab uses.
        assertEquals(scans[1].getId(), shadowOf(activity).getNextStartedActivity().getStringExtra("detect_object_id_extra"));
    }
}
