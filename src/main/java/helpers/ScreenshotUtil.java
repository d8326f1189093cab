/*
 * Renders a laid-out view into an ARGB_8888 bitmap, and writes bitmaps as JPEG files into a
 * screenshots folder under the app's cache directory.
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    public static Bitmap captureView(View view) {
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so null is returned instead.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // A folder the FileProvider shares
    public static File getScreenshotDir(Context context) {
        File dir = new File(context.getCacheDir(), "screenshots");
        // mkdirs returns false when the folder already exists, which is why its result is not
        // checked.
        dir.mkdirs();
        return dir;
    }

    public static File saveBitmap(Bitmap bitmap, String name, File dir) {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the caller gets null, not an exception.
            return null;
        }
        return file;
    }
}
