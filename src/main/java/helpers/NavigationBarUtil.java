/*
 * Reads the platform's config_showNavigationBar boolean resource; if that resource is missing, its
 * id is 0 and the result is false.
 */
package helpers;

import android.content.res.Resources;

public class NavigationBarUtil {

    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
