/*
 * Base for screens that show a translated image. It sizes the image container from the bitmap's
 * aspect ratio, opens a dialog with the source and result text plus share and copy buttons, and
 * offers a bottom sheet with crop, change-language and share-image actions. Subclasses must assign
 * the toolbar, imageContainer, progressOverlay and bottomBar views and currentTranslation before
 * these run; the dialog, sheet and text-translator actions return early while currentTranslation
 * is null. The crop and change-language actions call hook methods that are empty here. Share-image
 * captures imageContainer to a JPEG file and sends it through a FileProvider content URI.
 */
package solmenia.app.translatez.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

import helpers.NavigationBarUtil;
import helpers.ScreenshotUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.RealmStore;

import app.model.HistoryItem;
import app.model.Language;

public abstract class TranslationResultActivity extends BaseAppActivity {

    /**
     * These views are used without null checks, so the subclass must bind each one before
     * showImageResult or the share action runs.
     */
    RelativeLayout toolbar;
    FrameLayout imageContainer;
    FrameLayout progressOverlay;
    RelativeLayout bottomBar;
    /**
     * Supplies the language ids for the dialog and the id passed to the text translator; while it
     * is null those actions do nothing.
     */
    protected HistoryItem currentTranslation;
    protected boolean isRestored;
    protected boolean isFullscreen = true;

    private void shareImage(File file) {
        // The content URI lets the receiving app read the file. FileProvider throws
        // IllegalArgumentException if this authority or the file's folder is not configured for
        // the app.
        Uri contentUri = FileProvider.getUriForFile(this, "solmenia.app.translatez.provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "Share image translation with text");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(Intent.createChooser(intent, "Share image"));
    }

    private void captureScreenshot() {
        // The overlay is hidden again after the work, whether or not a file was saved.
        progressOverlay.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtil.captureView(imageContainer);
        if (bitmap != null) {
            File file = ScreenshotUtil.getScreenshotDir(this);
            Date now = new Date();
            // hh is a 12-hour hour field with no AM/PM marker. Locale.US keeps the digits ASCII
            // whatever the device locale is.
            SimpleDateFormat newFormatter = new SimpleDateFormat("yyyy-MM-dd hh.mm.ss", Locale.US);
            File imgFile = ScreenshotUtil.saveBitmap(bitmap, "ScreenShoot_" + newFormatter.format(now) + ".jpg", file);
            if (imgFile != null) {
                shareImage(imgFile);
            }
        }
        progressOverlay.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen clears the shared processing flag.
        MainApplication.getAppState().isProcessing = false;
    }

    /**
     * Hook for the bottom sheet's change-language action; empty here.
     */
    protected void onChangeTargetLang() {
    }

    /**
     * Hook for the bottom sheet's crop action; empty here.
     */
    protected void onCropImage() {
    }

    public void showTranslationDialog(final String source_text, final String result_text, String detectedLangKey) {
        if (currentTranslation == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_translation, null);
        TextView tvLangSource = view.findViewById(R.id.txt_language_source);
        TextView tvLangTarget = view.findViewById(R.id.txt_language_target);
        TextView tvTextSource = view.findViewById(R.id.text_source);
        TextView tvTextTarget = view.findViewById(R.id.text_result);
        ImageButton btnShareSource = view.findViewById(R.id.btn_share_source);
        ImageButton btnCopySource = view.findViewById(R.id.btn_copy_source);
        ImageButton btnShareTarget = view.findViewById(R.id.btn_share_text);
        ImageButton btnCopyTarget = view.findViewById(R.id.btn_copy_text);
        Language sourceLanguage = RealmStore.getInstance().findLanguageById(currentTranslation.getSourceLanguageId());
        Language targetLanguage = RealmStore.getInstance().findLanguageById(currentTranslation.getTargetLanguageId());
        boolean detectSourceLang = false;
        // When the stored source is the "auto" key and the detected key maps to a known language,
        // the label names the detected language; otherwise the stored source language name is
        // shown.
        if (sourceLanguage.getKey().equals("auto") && detectedLangKey != null) {
            Language autoLanguage = RealmStore.getInstance().findLanguageByKey(detectedLangKey);
            if (autoLanguage != null) {
                tvLangSource.setText(getString(R.string.source_detected_language, autoLanguage.getName()));
                detectSourceLang = true;
            }
        }
        if (!detectSourceLang) {
            tvLangSource.setText(sourceLanguage.getName());
        }
        tvLangTarget.setText(targetLanguage.getName());
        tvTextSource.setText(source_text);
        tvTextTarget.setText(result_text);
        // The buttons use the final parameters, so they share and copy exactly the strings passed
        // in, not any later state.
        btnShareSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslationResultActivity.this.shareText(source_text);
            }
        });
        btnCopySource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslationResultActivity.this.copyToClipboard(source_text);
            }
        });
        btnShareTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslationResultActivity.this.shareText(result_text);
            }
        });
        btnCopyTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslationResultActivity.this.copyToClipboard(result_text);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // The animation style is set before show() so it applies when the dialog opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.AppThemeAnimation_Translation;
        }
        dialog.show();
    }

    protected void showImageResult(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Display size is read once now; the listener below uses it when layout completes.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sizing waits for a layout pass. The listener removes itself first, so it runs only once
        // per call.
        imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TranslationResultActivity.this.imageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Resources resources = TranslationResultActivity.this.getResources();
                int navigationBarHeight = 0;
                if (NavigationBarUtil.hasNavigationBar(resources)) {
                    // The platform's navigation_bar_height dimension gives the bar height. The
                    // height stays 0 when no bar is reported or the resource id is 0.
                    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                    }
                }
                // These are the declared layout heights, which must be fixed pixel sizes for the
                // subtraction below to hold.
                int toolbarHeight = ((RelativeLayout.LayoutParams) TranslationResultActivity.this.toolbar.getLayoutParams()).height;
                int bottomBarHeight = ((RelativeLayout.LayoutParams) TranslationResultActivity.this.bottomBar.getLayoutParams()).height;
                // For example, a 1920 px tall display with no navigation bar, a 150 px toolbar and
                // a 200 px bottom bar leaves 1570 px.
                int availableImageHeight = displayMetrics.heightPixels - navigationBarHeight - toolbarHeight - bottomBarHeight;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) TranslationResultActivity.this.imageContainer.getLayoutParams();
                // The image height is scaled to the full display width but never falls below the
                // free space. A 1000x500 bitmap on a 1080 px wide display scales to 540, so with
                // 1570 px free the container gets 1570. A 1000x2000 bitmap scales to 2160 and
                // keeps that.
                layoutParams.height = Math.max((int) ((float) bitmap.getHeight() / bitmap.getWidth() * displayMetrics.widthPixels), availableImageHeight);
                TranslationResultActivity.this.imageContainer.setLayoutParams(layoutParams);
                // Made visible only once its height is final.
                TranslationResultActivity.this.imageContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showActionSheet() {
        if (currentTranslation == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.row_bottom_view, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; it is applied to the sheet's own window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        Button btnCrop = view.findViewById(R.id.btn_crop);
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Checked again at tap time, since the field can change after the sheet opened.
                if (TranslationResultActivity.this.currentTranslation != null) {
                    TranslationResultActivity.this.onCropImage();
                    MainApplication.logEvent("as_crop_image", 1.0f);
                }
            }
        });
        Button btnChangeLang = view.findViewById(R.id.btn_change_lang);
        btnChangeLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (TranslationResultActivity.this.currentTranslation != null) {
                    TranslationResultActivity.this.onChangeTargetLang();
                    MainApplication.logEvent("as_change_target_lang", 1.0f);
                }
            }
        });
        view.findViewById(R.id.btn_share_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (TranslationResultActivity.this.currentTranslation != null) {
                    TranslationResultActivity.this.captureScreenshot();
                    MainApplication.logEvent("as_share_image", 1.0f);
                }
            }
        });
        // DetailPhotoActivity keeps only the share-image action.
        if (this instanceof DetailPhotoActivity) {
            btnCrop.setVisibility(View.GONE);
            btnChangeLang.setVisibility(View.GONE);
        }
    }

    protected void openTextTranslator() {
        if (currentTranslation != null) {
            Intent intent = new Intent(this, TextTranslatorActivity.class);
            // Only the translation id is passed, under the detect_object_id_extra key.
            intent.putExtra("detect_object_id_extra", currentTranslation.getId());
            startActivity(intent);
            MainApplication.logEvent("text2text", 1.0f);
        }
    }
}
