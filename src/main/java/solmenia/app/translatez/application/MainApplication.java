/*
 * Process-wide application object that holds shared state and starts shared services. onCreate
 * stores the instance that every static helper reaches through getInstance, loads a JSON
 * preferences document from the files directory, configures the default Realm, watches
 * connectivity to reconnect billing, and registers process lifecycle observers and the app-open ad
 * manager. The preference helpers only change the in-memory JSON, and the changes reach disk only
 * when savePreferences runs. Static helpers that go through getInstance or getPreferences need
 * onCreate to have run first, because instance and preferences start as null.
 */
package solmenia.app.translatez.application;

import app.translate.HistoryFragment;
import app.translate.TranslateFragment;
import app.translate.VoiceTranslateFragment;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import app.ads.TranslationModelManager;

import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdConfig;

import solmenia.app.translatez.billing.BillingClientLifecycle;
import solmenia.app.translatez.helper.AppOpenManager;
import solmenia.app.translatez.utils.AppUtils;

import common.AppRealmMigration;
import common.NetworkMonitor;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class MainApplication extends Application implements LifecycleObserver {
    /**
     * Assigned at the start of onCreate and null before that, so static helpers called earlier
     * fail on it or swallow the exception.
     */
    private static MainApplication instance;

    private TranslateFragment textFragment;
    private VoiceTranslateFragment voiceFragment;
    private HistoryFragment historyFragment;

    public int launchCount = 0;

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getApplicationInstance() {
        return instance;
    }

    /**
     * Created when the class loads, so it does not depend on onCreate having run.
     */
    private static final AppComponent appComponent = DaggerAppComponent.create();

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    // State kept while the app runs
    public static class AppState {
        public int adCounter = 0;
        public Bitmap popupBitmap;
        public boolean isProcessing = false;
    }

    /**
     * Final and static, so every caller of getAppState shares this one object for the life of the
     * process.
     */
    private static final AppState appState = new AppState();

    public static AppState getAppState() {
        return appState;
    }

    /**
     * optJSONObject returns null when the key is missing or holds a non-object value such as a
     * string. In that case an empty object is stored under the key first, so later puts on the
     * returned object land inside preferences and are written by the next savePreferences.
     */
    private static JSONObject getPreferenceObject(String key) {
        JSONObject object = getPreferences().optJSONObject(key);
        if (object == null) {
            object = new JSONObject();
            putPreference(key, object);
        }
        return object;
    }

    public static JSONObject getUserProperties() {
        return getPreferenceObject("user-properties");
    }

    /**
     * Put failures, such as a non-finite number, are printed and ignored. The value stays in
     * memory until savePreferences.
     */
    public static void setUserProperty(String key, Object value) {
        try {
            getUserProperties().put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getShownPopups() {
        return getPreferenceObject("shown-popups");
    }

    public static void addShownPopup(String popupId, String value) {
        try {
            getShownPopups().put(popupId, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, an id of "42" gives <filesDir>/popup_image_42.
     */
    public static String getPopupImagePath(String str) {
        return getInstance().getFilesDir().getAbsolutePath() + "/popup_image_" + str;
    }

    /**
     * Package-private and null until onCreate loads it. After onCreate it is never null, even when
     * the file is missing or unreadable.
     */
    JSONObject preferences = null;

    public static JSONObject getPreferences() {
        return getInstance().preferences;
    }

    /**
     * Set in onCreate. logDebugEvent depends on it.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    private void initRealm() {
        Realm.init(this);
        // The file name decides which stored data is opened. When the schema version is raised,
        // AppRealmMigration is what upgrades files written under an older version.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("ztranslate.realm") // file name
                .schemaVersion(6) // version
                .migration(new AppRealmMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Only NameNotFoundException is mapped to false. Any other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Inner, non-static class so it writes this application's inBackground field. It is registered
     * in onCreate. The shown code only sets the field to true on ON_STOP.
     */
    public class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            inBackground = true;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex has to be installed here, before classes from secondary dex files are
            // loaded.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NetworkMonitor calls this on every connectivity change. The client is created only when the
     * network is up and the client is disconnected, so repeated "connected" events do not recreate
     * a live connection.
     */
    private void connectBilling(Boolean isConnectivityAvailable) {
        if (isConnectivityAvailable && getBillingClientLifecycle().isDisconnected()) {
            getBillingClientLifecycle().create();
        }
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return BillingClientLifecycle.Companion.getInstance(this);
    }

    /**
     * Routes through logDebugEvent, so the logged name carries the "zzz_" prefix rather than the
     * "z_" prefix of logPrefixedEvent.
     */
    public static void logEvent(String eventName, float value) {
        logDebugEvent(eventName, value);
    }

    public static void logPrefixedEvent(String eventName, float value) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationInstance().getApplicationContext());
        String prefix = "z_";
        String name = prefix + eventName;
        // Event names should be 40 characters max
        name = name.substring(0, Math.min(40, name.length()));
        Bundle bundle = new Bundle();
        bundle.putFloat("value", value);
        analytics.logEvent(name, bundle);
    }

    /**
     * If it is called before onCreate, firebaseAnalytics is null and the resulting exception is
     * printed and ignored.
     */
    private static void logDebugEvent(String eventName, float value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putFloat("value", value);
            firebaseAnalytics.logEvent("zzz_" + eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing key is overwritten. A null key or a non-finite number throws, and the exception
     * is printed and ignored.
     */
    public static void putPreference(String str, Object obj) {
        try {
            getPreferences().put(str, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole document and replaces the file at getPreferencesPath, which onCreate
     * reads back on the next start. A failure is logged only when it carries a message.
     */
    public static void savePreferences() {
        try {
            File file = new File(getInstance().getPreferencesPath());
            String json = getPreferences().toString();
            FileUtils.writeStringToFile(file, json);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.d("", e.getMessage());
            }
        }
    }

    /**
     * Returns null when the key is missing or its value does not start with text in the yyyy-MM-dd
     * HH:mm:ss pattern. A new formatter is built on each call, using the default time zone.
     */
    public static Date getDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(MainApplication.getPreferences().getString(str));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same pattern as getDate, so stored values parse back. It returns false when
     * formatting or the put throws, for example on a null date. The change is in memory only.
     */
    public static boolean putFormattedDate(Date date, String str) {
        try {
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            MainApplication.getPreferences().put(str, format);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final String KEY_APP_REMOTE_CONFIG = "KEY_APP_REMOTE_CONFIG";

    /**
     * getJSONObject throws both when the key is missing and when its value is not an object. In
     * either case an empty object is stored and returned, so callers always get a non-null object.
     */
    public static JSONObject getRemoteConfig() {
        JSONObject ret;
        try {
            ret = getPreferences().getJSONObject(KEY_APP_REMOTE_CONFIG);
        } catch (Exception e) {
            ret = new JSONObject();

            try {
                getPreferences().put(KEY_APP_REMOTE_CONFIG, ret);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Set to true by AppLifecycleListener when the process stops.
     */
    public boolean inBackground;
    public Bitmap bitmap;
    public BatchAnnotateImagesResponse visionResponse = null;
    public TranslationModelManager translationModelManager;
    public AdConfig adConfig = null;

    public void setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    public void setTextFragment(TranslateFragment textFragment) {
        this.textFragment = textFragment;
    }

    public void setVoiceFragment(VoiceTranslateFragment voiceFragment) {
        this.voiceFragment = voiceFragment;
    }

    public HistoryFragment getHistoryFragment() {
        return historyFragment;
    }

    /**
     * The same path is used for loading in onCreate and for writing in savePreferences.
     */
    public String getPreferencesPath() {
        return this.getFilesDir().getAbsolutePath() + "/preferences.json";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that the static helpers and the AppOpenManager created
        // below can reach this instance.
        instance = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // A missing file or malformed JSON falls back to an empty document.
            preferences = new JSONObject(FileUtils.readFileToString(new File(getPreferencesPath()), Charset.forName("UTF-8")));
        } catch (Exception e) {
            preferences = new JSONObject();
        }

        translationModelManager = TranslationModelManager.getInstance();

        initRealm();
        AppUtils.initialize(this);

        // Each connectivity change is forwarded to connectBilling.
        new NetworkMonitor(getApplicationContext()).observe(isConnected -> connectBilling(isConnected));

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.getBillingClientLifecycle());
        // The constructor registers the manager for activity and process lifecycle callbacks, so
        // it stays referenced without being stored here.
        new AppOpenManager(this);
    }

    @Override
    public void onTerminate() {
        // Closes the default Realm instance obtained here.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        super.onTerminate();
    }

    public TranslateFragment getTextFragment() {
        return textFragment;
    }

    public VoiceTranslateFragment getVoiceFragment() {
        return voiceFragment;
    }

}
