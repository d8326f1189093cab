/*
 * Makes a TextView's text selectable, so the user can select and copy it.
 */
package helpers;

import android.widget.TextView;

public class TextViewUtils {

    public static void makeSelectable(TextView textView) {
        textView.setTextIsSelectable(true);
    }
}
