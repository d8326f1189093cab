/*
 * Checks that a more-apps popup set in remote config is held back until its image is downloaded,
 * is then shown, and is still held back by a day rule. A local HTTP server serves a 4 x 4 PNG as
 * the image. The first MainActivity launch only starts the download, and the test polls for the
 * file. The next launch opens InHouseAdsActivity with the entry's title. Removing the shown-popups
 * preference before a third launch leaves only the day rule in force.
 */
package solmenia.app.translatez.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.application.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsPopupTest {

    /**
     * Sets up a MainActivity and runs the work queued on the main thread. It returns the activity
     * that was started next, or null if none was started; a shown popup appears as such a start.
     */
    private static Intent launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void enabledPopupIsShownOnceADayAfterItsImageIsDownloaded() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, and the imgurl below reads it back through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/popup.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            MainApplication.getRemoteConfig().put("db-more-apps", new JSONArray().put(new JSONObject()
                    .put("title", "Other App").put("bundleid", "com.example.otherapp").put("description", "Try it")
                    .put("imgurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/popup.png")
                    .put("popup-enabled", true).put("popupid", "p1").put("targeturl", "https://example.com")));

            // The first launch only starts the download
            assertNull(launch());
            File image = new File(MainApplication.getPopupImagePath("p1"));
            // Waits up to about 10 seconds (100 tries of 100 ms) for the background download to
            // write the file.
            for (int i = 0; i < 100 && !image.exists(); i++) {
                Thread.sleep(100);
            }
            assertTrue(image.exists());
        } finally {
            server.stop(0);
        }

        Intent popup = launch();
        assertEquals(InHouseAdsActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Other App", popup.getStringExtra("title"));

        // Only the day rule holds it back now
        MainApplication.getPreferences().remove("shown-popups");
        assertNull(launch());
    }
}
