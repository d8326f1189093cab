package botX.mod.decode;

import android.app.AlertDialog;
import android.content.Context;

// The promo's link button. The app holds no address for it, so it closes the dialog and opens nothing.
public class OpenLinkClickListener extends CloseClickListener {

    /**
     * A click acts exactly as in CloseClickListener and dismisses the dialog.
     */
    public OpenLinkClickListener(AlertDialog dialog, Context context) {
        super(dialog);
    }
}
