/*
 * Shared base for the app's activities. It puts a banner ad into a container that a subclass
 * provides, copies and shares text, applies colour themes to the action bar and status bar, and
 * opens the upgrade, image-picker and language screens with fixed request codes. The upgrade
 * screen can be started for a result. In that case the callback is kept in a field until
 * onActivityResult sees request code 4 with RESULT_OK and a non-null intent; the callback then
 * runs once and is cleared. Lifecycle hooks log an event named after the concrete class on create,
 * start and stop, and onStop also saves preferences.
 */
package solmenia.app.translatez.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.ResultCallback;

import com.google.android.gms.ads.AdView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

import app.ads.AdManager;
import app.ads.AppFlags;

import enums.LanguageType;

public abstract class BaseAppActivity extends AppCompatActivity {

    /**
     * Subclasses assign this before calling loadBannerAd or clearAdContainer; both methods do
     * nothing with it while it is null.
     */
    protected LinearLayout adContainer;
    private AdView adView;
    /**
     * Holds only the latest callback; each openUpgradeScreenForResult call replaces it, even with
     * null.
     */
    private ResultCallback upgradeCallback;


    // == Ads ==
    protected void loadBannerAd() {
        // Runs only when AppFlags reports isAdAllowed() as false and an AdManager instance exists;
        // otherwise the container is left untouched.
        if (!AppFlags.getInstance().isAdAllowed() && AdManager.getInstance() != null) {
            AdView bannerAd = AdManager.getInstance().getBannerAdView(this);
            this.adView = bannerAd;
            if (bannerAd != null) {
                // A view can have only one parent, and adding one that still has a parent throws
                // IllegalStateException, so the banner is detached from any earlier parent first.
                if (bannerAd.getParent() != null) {
                    ((ViewGroup) this.adView.getParent()).removeView(this.adView);
                }
                if (this.adContainer != null) {
                    // Clearing first keeps at most one banner in the container when this runs more
                    // than once.
                    this.adContainer.removeAllViews();
                    this.adContainer.addView(this.adView);
                }
            }
        }
    }

    // == Clipboard ==
    public void copyToClipboard(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        Toast.makeText(this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
    }

    // == Upgrade screens ==
    public void openUpgradeScreen(boolean allowBack) {
        // allowBack is passed through as the async flag. True starts the screen for a result with
        // request code 4; false starts it plainly. Either way there is no close delay and the
        // stored callback becomes null.
        openUpgradeScreenForResult(allowBack, 0, null);
    }

    public void openUpgradeScreenForResult(boolean async, int displaySecs, ResultCallback resultCallback) {
        Intent intent = new Intent(BaseAppActivity.this, UpgradePremiumActivity.class);
        // UpgradePremiumActivity keeps its close button hidden for this many seconds; 0 shows it
        // at once.
        intent.putExtra("close-delayed-seconds", displaySecs);
        // Stored even when async is false, but only a result for request code 4 ever runs it.
        upgradeCallback = resultCallback;
        MainApplication.logEvent("upgrade_screen_show", 1.0f);
        if (async) {
            // Request code 4 is the one onActivityResult matches to run upgradeCallback.
            startActivityForResult(intent, 4);
        } else {
            startActivity(intent);
        }
        // Called after the start call so the enter animation applies to this transition.
        overridePendingTransition(R.anim.activity_appear, R.anim.activity_stay);
    }

    public void clearAdContainer() {
        LinearLayout linearLayout = adContainer;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
    }

    // == UI helpers ==
    protected void applyStatusBarTheme(int theme) {
        // Sets the status bar first, then the matching branch below sets it again along with the
        // action bar colour. Theme values other than 0, 1 and 2 change nothing.
        applyStatusBarColor(theme);
        if (theme == 0) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorGreen)));
            }
            // setStatusBarColor exists only from Lollipop on, and the system-bar-background flag
            // must be set for the colour to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorGreenDark));
            }
        } else if (theme == 1) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPurple)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPurpleDark));
            }
        } else if (theme == 2) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBlue)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlueDark));
            }
        }
    }

    /**
     * Uses the same theme numbers as applyStatusBarTheme but changes only the status bar; any
     * other value leaves it as it is.
     */
    protected void applyStatusBarColor(int theme) {
        if (theme == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorGreenDark));
            }
        } else if (theme == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPurpleDark));
            }
        } else if (theme == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlueDark));
        }
    }

    // == Sharing ==
    protected void shareText(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser shows the app picker every time instead of using a
        // remembered default.
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    // == Activity result ==
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the upgrade request code is handled here. UpgradePremiumActivity's closeWithResult
        // returns RESULT_OK with an empty but non-null Intent, so that result passes this check.
        if (requestCode == 4 && resultCode == RESULT_OK && intent != null) {
            Log.v("dbx", "upgrade screen close");
            if (upgradeCallback != null) {
                upgradeCallback.onResult();
                // Cleared after one call so a later result cannot run it a second time.
                upgradeCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The event name carries the concrete subclass name, for example
        // aocreate_UpgradePremiumActivity.
        MainApplication.logPrefixedEvent("aocreate_" + getClass().getSimpleName(), 1.0f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.logPrefixedEvent("aostart_" + getClass().getSimpleName(), 1.0f);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainApplication.logPrefixedEvent("aostop_" + getClass().getSimpleName(), 1.0f);

        // Preferences are saved each time any subclass stops.
        MainApplication.savePreferences();
    }

    protected void pickImageFromGallery() {
        try {
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
            pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 3; a subclass must handle the result, because onActivityResult here
            // acts only on code 4.
            startActivityForResult(pickPhotoIntent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openLanguageSelector(String objectID, LanguageType languageType, int fromTabSelected, boolean offlineDownload) {
        Intent intent = new Intent(this, LanguageActivity.class);
        // In offline mode the selector opens plainly, with no result and without the language,
        // type or tab extras.
        intent.putExtra("offline_mode_extra", offlineDownload);
        if (!offlineDownload) {
            intent.putExtra("language_id_extra", objectID);
            intent.putExtra("type_language_extra", languageType);
            intent.putExtra("from_tab_index_extra", fromTabSelected);
            // Request code 2; the result goes to a subclass's onActivityResult, because this class
            // ignores it.
            startActivityForResult(intent, 2);
        } else {
            startActivity(intent);
        }
        overridePendingTransition(R.anim.activity_appear, R.anim.activity_stay);
    }

}
