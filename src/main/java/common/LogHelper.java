/*
 * Writes a message to the Android log at debug level, under the tag the caller gives.
 */
package common;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
