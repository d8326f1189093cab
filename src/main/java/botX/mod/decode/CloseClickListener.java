/*
 * Click listener that dismisses the AlertDialog given to its constructor, whichever view it is set
 * on.
 */
package botX.mod.decode;

import android.app.AlertDialog;
import android.view.View;

// Closes the promo dialog.
public class CloseClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public CloseClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
