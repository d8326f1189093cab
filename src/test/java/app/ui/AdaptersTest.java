/*
 * Renders the app's RecyclerView adapters inside a plain Robolectric activity and checks rows by
 * position: the sectioned language list, history rows, word and sentence bookmarks, and a recycled
 * history thumbnail. show attaches a fresh RecyclerView, and holder forces measure and layout at a
 * fixed size before every lookup, so rows match the data after any click or change. Listener
 * callbacks append to events, so each test compares the exact order of what its adapter reported.
 * Data comes from RealmStore, with short sleeps so saved items get distinct times and a known
 * newest-first order.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RealmStore;
import app.model.HistoryItem;
import app.model.Language;
import app.model.SavedPhrase;
import app.model.TranslationRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.R;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final RealmStore store = RealmStore.getInstance();
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private RecyclerView list;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(activity);
        // Without an animator, changes apply at once and no animating views sit at a position.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    // The row at a position, laid out anew.
    private RecyclerView.ViewHolder holder(int position) {
        // Exactly 1000 by 20000 px, tall enough that every row of these short lists is laid out; a
        // position past that height would give null.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private View row(int position) {
        // Throws NullPointerException when the position has no laid-out row.
        return holder(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int shown(int position, int id) {
        return row(position).findViewById(id).getVisibility();
    }

    private Language language(String key) {
        return store.findLanguageByKey(key);
    }

    private LanguageListAdapter languages(List<Language> recent, List<Language> all) {
        // Copies of the lists are passed; the two strings become the section titles, "Recent" then
        // "Languages", as the first test shows.
        LanguageListAdapter adapter = new LanguageListAdapter(activity, new ArrayList<>(recent),
                new ArrayList<>(all), new String[]{"Recent", "Languages"}, false);
        adapter.setListener(new LanguageListAdapter.OnLanguageSelectedListener() {
            public void onLanguageSelected(Language language) {
                events.add("select " + language.getKey());
            }

            public void onLanguageFlagClick(Language language, int index) {
                // The index is the row's adapter position, as "download es@5" shows.
                events.add("download " + language.getKey() + "@" + index);
            }
        });
        return adapter;
    }

    @Test
    public void languageListShowsBothSectionsAndMarksTheSelectedLanguage() {
        LanguageListAdapter adapter = languages(Arrays.asList(language("es")), Arrays.asList(language("fr"), language("de")));
        adapter.setSelectedCode(language("fr").getId());
        show(adapter);

        // Eight rows: spacer, Recent title, es, footer, Languages title, fr, de and a final action
        // row.
        assertEquals(8, adapter.getItemCount());
        assertTrue(holder(0) instanceof LanguageListAdapter.SpacerViewHolder);
        assertEquals("Recent", text(1, R.id.title_text));
        assertEquals("Spanish", text(2, R.id.name_text));
        assertTrue(holder(3) instanceof LanguageListAdapter.FooterViewHolder);
        assertEquals("Languages", text(4, R.id.title_text));
        assertEquals(Arrays.asList("French", "German"), Arrays.asList(text(5, R.id.name_text), text(6, R.id.name_text)));
        assertTrue(holder(7) instanceof LanguageListAdapter.ActionViewHolder);
        // Only the fr row shows the icon, since selection is set by language id.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE),
                Arrays.asList(shown(2, R.id.selected_icon), shown(5, R.id.selected_icon), shown(6, R.id.selected_icon)));

        // The click is reported as "select de"; the test then refreshes as the caller would before
        // checking de's icon.
        row(6).performClick();
        assertEquals(Arrays.asList("select de"), events);
        adapter.refreshAdapter(); // as LanguageActivity does after a choice
        assertEquals(View.VISIBLE, shown(6, R.id.selected_icon));
    }

    @Test
    public void downloadButtonsReportTheirRowExceptEnglishsAndOnlyDownloadableLanguagesHaveOne() {
        // With no recent languages the rows before the list still take positions 0 to 3, so en is
        // row 4, es row 5 and la row 6.
        show(languages(new ArrayList<>(), Arrays.asList(language("en"), language("es"), language("la"))));

        row(4).findViewById(R.id.download_button).performClick();
        row(5).findViewById(R.id.download_button).performClick();
        // en's button reports nothing, es reports its position 5, and la has no button at all.
        assertEquals(Arrays.asList("download es@5"), events);
        assertEquals(View.GONE, shown(6, R.id.download_button));
    }

    private HistoryItem saveHistory(String from, String to, String text) throws InterruptedException {
        // Sleeping before each save gives items distinct creation times, so the later save comes
        // first.
        Thread.sleep(5);
        HistoryItem item = new HistoryItem(from, to, text, null, null);
        store.saveItem(item);
        return item;
    }

    @Test
    public void historyRowsShowDirectionAndTextAndALongPressStartsSelecting() throws InterruptedException {
        saveHistory("English", "English", "a scan");
        saveHistory("English", "Spanish", " good \n morning ");
        // The history list is newest first, so the Spanish item is row 0 and the scan row 1.
        AdAwareAdapter adapter = new AdAwareAdapter(activity, new ArrayList<>(store.getStarredOrHistoryItems(false)), false);
        adapter.setListener(new AdAwareAdapter.OnItemActionListener() {
            public void onItemClick(int position) {
                events.add("click " + position);
            }

            public void onItemLongClick(int position) {
                events.add("long " + position);
            }
        });
        show(adapter);

        assertEquals("English to Spanish", text(0, R.id.title_text));
        // The text is trimmed and its inner newline and spaces become one space.
        assertEquals("good morning", text(0, R.id.content_text));
        // When source and target match, the title names a scan instead of a direction.
        assertEquals("Scan English text", text(1, R.id.title_text));
        assertEquals(View.GONE, shown(1, R.id.selected_icon));

        // A long press reports "long 1" and marks the row; later clicks still report but toggle
        // the mark, as row 0's icon going on then off shows.
        row(1).performLongClick();
        assertEquals(View.VISIBLE, shown(1, R.id.selected_icon));
        row(0).performClick();
        assertEquals(View.VISIBLE, shown(0, R.id.selected_icon));
        row(0).performClick();
        assertEquals(View.GONE, shown(0, R.id.selected_icon));
        assertEquals(Arrays.asList("long 1", "click 0", "click 0"), events);
    }

    private void saveBookmarks(BiConsumer<String, String> save) throws InterruptedException {
        save.accept("good night", "buenas noches");
        // The pause makes "good morning" the newer entry, so it is row 0.
        Thread.sleep(5);
        save.accept("good morning", "buenos días");
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(R.id.check_box)).isChecked();
    }

    // Rows show both texts; a click opens a row until a long press starts selecting, then clicks toggle its check.
    private void checkBookmarkRows(RecyclerView.Adapter<?> adapter) {
        show(adapter);
        assertEquals("good morning", text(0, R.id.source_text));
        assertEquals("buenos días", text(0, R.id.target_text));
        assertEquals(View.GONE, shown(0, R.id.check_box));

        // Outside selection a click is reported as "click 1" and shows no check box.
        row(1).performClick();
        // The long press reports "started", shows every check box and checks only the pressed row.
        row(0).performLongClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), Arrays.asList(shown(0, R.id.check_box), shown(1, R.id.check_box)));
        assertEquals(Arrays.asList(true, false), Arrays.asList(checked(0), checked(1)));
        // In selection clicks toggle the box without being reported, so events ends with just two
        // entries.
        row(1).performClick();
        assertTrue(checked(1));
        row(1).performClick();
        assertEquals(Arrays.asList(true, false), Arrays.asList(checked(0), checked(1)));
        assertEquals(Arrays.asList("click 1", "started"), events);
    }

    @Test
    public void wordBookmarksSelectByLongPressAndToggleByClick() throws InterruptedException {
        saveBookmarks((from, to) -> store.savePhrase(new SavedPhrase(from, to, language("en"), language("es"), "text")));
        // Word and sentence bookmarks use different adapters and stores, but checkBookmarkRows
        // applies the same checks to both.
        GroupedAdapter adapter = new GroupedAdapter(activity, store.getPhrasesByType("text"));
        adapter.setListener(new GroupedAdapter.OnEntryActionListener() {
            public void onItemClick(int position) {
                events.add("click " + position);
            }

            public void onSelectionStarted() {
                events.add("started");
            }
        });
        checkBookmarkRows(adapter);
    }

    @Test
    public void sentenceBookmarksSelectByLongPressAndToggleByClick() throws InterruptedException {
        saveBookmarks((from, to) -> store.saveTranslation(new TranslationRecord(from, to, language("en"), language("es"), "text")));
        SelectableAdapter adapter = new SelectableAdapter(activity, store.getTranslationsByType("text"));
        adapter.setListener(new SelectableAdapter.OnItemActionListener() {
            public void onItemClick(int position) {
                events.add("click " + position);
            }

            public void onSelectionStarted() {
                events.add("started");
            }
        });
        checkBookmarkRows(adapter);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecycledHistoryRowShowsNoThumbnailForAnItemWithoutAPicture() throws Exception {
        File picture = new File(activity.getFilesDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 40 bitmap written as PNG gives the first item a real picture file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The list is handed to the adapter directly, so replacing its element and notifying
        // changes the row.
        List<Object> items = new ArrayList<>(Arrays.asList(new HistoryItem("English", "Spanish", "a scan", null, picture.getAbsolutePath())));
        AdAwareAdapter adapter = new AdAwareAdapter(activity, items, false);
        show(adapter);
        ImageView thumbnail = row(0).findViewById(R.id.thumbnail_image);
        // The thumbnail loads asynchronously; poll up to 20 s, idling the main looper so the
        // loaded image is set.
        for (long end = System.currentTimeMillis() + 20000; thumbnail.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumbnail.getDrawable());

        items.set(0, new HistoryItem("English", "Spanish", "another scan", null, null));
        adapter.notifyItemChanged(0);
        // The replacement has no picture path, and its rebound row shows no drawable, so the
        // earlier thumbnail is not left behind.
        assertNull(((ImageView) row(0).findViewById(R.id.thumbnail_image)).getDrawable());
    }
}
