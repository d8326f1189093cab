/*
 * Shows the promo dialog through PromoDialog.showPromo on the test application, finds its texts by
 * walking the view tree, and closes it with its close button. After two such showings, a third
 * call must not open a new dialog.
 */
package botX.mod.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PromoDialogTest {

    // The dialog's non-empty texts: title, description, close and link buttons
    private static List<TextView> texts(View view, List<TextView> found) {
        // The walk is depth-first, so texts come back in layout order; a TextView with empty text
        // is skipped and, not being a ViewGroup, is not descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void promoIsShownTwiceAndClosesWithItsCloseButton() {
        for (int shown = 0; shown < 2; shown++) {
            PromoDialog.showPromo(RuntimeEnvironment.getApplication());
            // Runs anything the show call posted to the main looper before the latest dialog is
            // read.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            List<TextView> texts = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
            assertEquals(4, texts.size());
            // Index 2 is the close button in that layout order, and clicking it must dismiss the
            // dialog.
            assertEquals("Cancel", texts.get(2).getText().toString());
            texts.get(2).performClick();
            assertFalse(dialog.isShowing());
        }
        Dialog last = ShadowDialog.getLatestDialog();
        PromoDialog.showPromo(RuntimeEnvironment.getApplication());
        // The latest dialog is still the one from the second round, so the third call showed
        // nothing new.
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
