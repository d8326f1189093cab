/*
 * Drives DialogHelper's dialogs on Robolectric and records what their callbacks report. The
 * single-choice dialog reports an index only on OK: the tapped item, or else the preselected one;
 * Cancel reports nothing. The native-ad dialog lets keys other than Back pass, and one full Back
 * press calls onPositive exactly once.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    /**
     * Collects every index reported across all choose calls in a test, so their order is checked
     * as a whole.
     */
    private final List<Integer> chosen = new ArrayList<>();

    // Shows the choice dialog, taps the item (if any) and then the button
    private void choose(int preselected, int item, int button) {
        DialogHelper.getInstance().showSingleChoiceDialog(RuntimeEnvironment.getApplication(),
                new CharSequence[]{"English", "Español", "Français"}, preselected, chosen::add);
        // Each choose call opens a new dialog, and the newest one is the one to click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (item >= 0) {
            shadowOf(dialog).clickOnItem(item);
        }
        dialog.getButton(button).performClick();
        // Idling lets callbacks posted by the click run before chosen is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void okReportsTheChosenOrPreselectedIndexAndCancelNothing() {
        choose(0, 2, DialogInterface.BUTTON_POSITIVE);
        choose(1, -1, DialogInterface.BUTTON_POSITIVE);
        choose(0, 2, DialogInterface.BUTTON_NEGATIVE);
        // Trace: OK after tapping 2 adds 2, OK with 1 preselected and no tap adds 1, Cancel adds
        // nothing, giving [2, 1].
        assertEquals(Arrays.asList(2, 1), chosen);
    }

    @Test
    public void backOnTheNativeAdDialogConfirmsOnceAndOtherKeysGoOn() {
        List<String> answers = new ArrayList<>();
        DialogHelper.getInstance().showNativeAdDialog(RuntimeEnvironment.getApplication(), new DialogHelper.DialogActionListener() {
            public void onPositive() {
                answers.add("positive");
            }

            public void onNegative() {
                answers.add("negative");
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // False means the dialog did not consume the A key.
        assertFalse(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up are both sent, as a real press would be; the single "positive" entry shows
        // the pair confirms once, not once per event.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("positive"), answers);
    }
}
