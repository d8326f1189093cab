/*
 * Puts plain text on the system clipboard under the label "Copied Text" and confirms with a short
 * toast.
 */
package helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ShareHelper {

    public static void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        Toast.makeText(context, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
    }
}
