/*
 * Converts dp to pixels as dp times densityDpi over 160; 8 dp at 480 dpi gives 24 px.
 */
package solmenia.app.translatez.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
