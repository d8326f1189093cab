/*
 * Decides whether to show a one-off full-screen promotion of another app, driven by the
 * "db-more-apps" array in remote config. findFirstPopupApp picks the first entry with
 * popup-enabled set to true, and downloadPopupImage caches that entry's image file in the
 * background. A later call to maybeShowAppPopup shows the popup only if all of these hold: the
 * file exists and decodes, the popup id was not shown before, the package is not installed, a day
 * has passed since the last popup, and AppFlags.isAdAllowed() is false. The decoded bitmap goes
 * into shared app state for InHouseAdsActivity, and the show date and popup id are saved to
 * preferences.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import solmenia.app.translatez.application.MainApplication;

import helpers.MoreAppInfo;

import java.io.File;
import java.net.URL;
import java.util.Date;

import app.ads.AppFlags;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsPopupActivity extends BaseAppActivity {


    // == Helpers ==
    private void showMoreAppPopup(MoreAppInfo moreAppInfo) {
        try {
            // Adds 2 to the shared ad counter each time a popup is started.
            MainApplication.getAppState().adCounter += 2;
            Intent moreAppPopupIntent = new Intent(MoreAppsPopupActivity.this, InHouseAdsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", moreAppInfo.title);
            bundle.putString("bundleid", moreAppInfo.bundleId);
            bundle.putString("description", moreAppInfo.description);
            bundle.putString("icon-url", moreAppInfo.iconUrl);
            bundle.putString("imgurl", moreAppInfo.imageUrl);
            bundle.putString("targeturl", moreAppInfo.targetUrl);
            moreAppPopupIntent.putExtras(bundle);
            // Recording the id makes the getShownPopups check in maybeShowAppPopup skip this popup
            // from then on.
            MainApplication.addShownPopup(moreAppInfo.popupId, "");
            startActivity(moreAppPopupIntent);
            MainApplication.savePreferences();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void maybeShowAppPopup(MoreAppInfo moreAppInfo) {
        if (moreAppInfo == null) {
            return;
        }
        // Null when no popup has ever been shown, which lets the time check pass.
        Date lastInhouseAppPopupDate = MainApplication.getDate("KEY_APP_LAST_APP_POPUP_DATE");
        long timespanTime = 0;
        if (lastInhouseAppPopupDate != null) {
            timespanTime = new Date().getTime() - lastInhouseAppPopupDate.getTime();
        }
        // at most one popup per day
        if (lastInhouseAppPopupDate != null && timespanTime < 86400000L) {
            MainApplication.logEvent("skip_app_popup__timespan_toosmall", 1.0f);
            return;
        }
        String bundleId = moreAppInfo.bundleId;
        if (bundleId != null && MainApplication.isPackageInstalled(bundleId, this)) {
            MainApplication.logEvent("skip_app_popup__app_installed", 1.0f);
            return;
        }
        if (AppFlags.getInstance().isAdAllowed()) {
            return;
        }
        try {
            // Only an image that was already downloaded is used; nothing is fetched here, so
            // downloadPopupImage must have finished for this popup id first.
            File imageFile = new File(MainApplication.getPopupImagePath(moreAppInfo.popupId));
            if (imageFile.exists() && moreAppInfo.popupEnabled && !MainApplication.getShownPopups().has(moreAppInfo.popupId)) {
                // The bitmap is passed through shared app state rather than the intent, and the
                // popup screen starts only if decoding returned a bitmap.
                MainApplication.getAppState().popupBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                if (MainApplication.getAppState().popupBitmap != null) {
                    showMoreAppPopup(moreAppInfo);
                    // The date is recorded only after a popup was started, so a failed decode does
                    // not use up the day.
                    MainApplication.putFormattedDate(new Date(), "KEY_APP_LAST_APP_POPUP_DATE");
                    MainApplication.savePreferences();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected MoreAppInfo findFirstPopupApp() {
        try {
            // Any exception while reading, such as an entry that is not an object, makes the whole
            // lookup return null.
            JSONArray moreAppArray = MainApplication.getRemoteConfig().optJSONArray("db-more-apps");
            if (moreAppArray != null) {
                for (int i = 0; i < moreAppArray.length(); i++) {
                    JSONObject moreAppObject = moreAppArray.getJSONObject(i);
                    MoreAppInfo moreAppInfo = new MoreAppInfo();
                    moreAppInfo.title = moreAppObject.optString("title");
                    moreAppInfo.bundleId = moreAppObject.optString("bundleid");
                    moreAppInfo.iconUrl = moreAppObject.optString("icon-url");
                    moreAppInfo.description = moreAppObject.optString("description", "");
                    moreAppInfo.imageUrl = moreAppObject.optString("imgurl", "");
                    moreAppInfo.popupEnabled = moreAppObject.optBoolean("popup-enabled", false);
                    moreAppInfo.popupId = moreAppObject.optString("popupid", "");
                    moreAppInfo.targetUrl = moreAppObject.optString("targeturl", "");
                    // Each entry is filled completely before the check. Only the first enabled
                    // entry is returned, and later ones are never read.
                    if (moreAppInfo.popupEnabled) {
                        return moreAppInfo;
                    }
                }
                return null;
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    void downloadPopupImage(final MoreAppInfo moreAppInfo) {
        if (moreAppInfo == null) {
            return;
        }
        // Entries with an empty popupId, or with the popup disabled, are not downloaded.
        if (moreAppInfo.popupId.length() <= 0 || !moreAppInfo.popupEnabled) {
            return;
        }
        // Runs on AsyncTask's shared background executor, which keeps the network copy off the UI
        // thread; callers get no signal when it completes.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File imageFile = new File(MainApplication.getPopupImagePath(moreAppInfo.popupId));
                try {
                    // An existing file is reused, so each popup id is downloaded only once.
                    if (!imageFile.exists()) {
                        org.apache.commons.io.FileUtils.copyURLToFile(new URL(moreAppInfo.imageUrl), imageFile);
                    }
                } catch (Exception ex) {
                    // Deletes any partial file so the exists() checks do not treat a broken
                    // download as cached.
                    imageFile.delete();
                    ex.printStackTrace();
                }
            }
        });
    }
}
