/*
 * Builds a two-row history list in a real activity and attaches a SwipeTouchCallback through
 * ItemTouchHelper. It checks that the callback allows left swipes on the unselected row and none
 * on the selected one. It also checks that a swipe reaches the callback's listener with the view
 * holder, the direction and the adapter position.
 */
package overlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HistoryItem;
import app.ui.AdAwareAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeTouchCallbackTest {

    @Test
    public void aSwipedHistoryRowIsReportedWithItsPositionAndASelectedRowDoesNotSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two history rows; the first is marked selected just below, which must turn its swipe
        // directions off.
        List<Object> items = new ArrayList<>(Arrays.asList(new HistoryItem("English", "Spanish", "one", null, null),
                new HistoryItem("English", "Spanish", "two", null, null)));
        ((HistoryItem) items.get(0)).setSelected(true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AdAwareAdapter(activity, items, false));
        activity.setContentView(list);
        // Measuring and laying out the list binds its rows; without this,
        // findViewHolderForAdapterPosition would find no holder.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        List<String> swiped = new ArrayList<>();
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // Drag directions are 0 and swipe directions LEFT; the listener records whether the holder
        // is the second row, the direction and the position as one string, with position 1 for the
        // second row.
        SwipeTouchCallback callback = new SwipeTouchCallback(0, ItemTouchHelper.LEFT,
                (holder, direction, position) -> swiped.add((holder == second) + " " + direction + " " + position));
        new ItemTouchHelper(callback).attachToRecyclerView(list);

        assertEquals(ItemTouchHelper.LEFT, callback.getSwipeDirs(list, second));
        assertEquals(0, callback.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)));
        // onSwiped is called directly instead of through a touch gesture, so only the hand-off to
        // the listener is exercised.
        callback.onSwiped(second, ItemTouchHelper.LEFT);
        assertEquals(Arrays.asList("true " + ItemTouchHelper.LEFT + " 1"), swiped);
    }
}
