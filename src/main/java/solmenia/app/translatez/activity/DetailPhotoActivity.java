/*
 * Loads a saved translation by the id in the detect_object_id_extra intent extra, and closes at
 * once if RealmStore has no such item. Otherwise it shows the image in a ScaledBitmapView with a
 * LayoutTextOverlayView on top. The toolbar, imageContainer, progressOverlay, bottomBar and
 * currentTranslation fields belong to TranslationResultActivity and are filled here before the
 * inherited helpers use them. Tapping a label, or a long press that reports a selection, opens
 * showTranslationDialog. The star button writes the starred state back through RealmStore with the
 * current time.
 */
package solmenia.app.translatez.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.ads.RealmStore;
import app.model.TextLabel;

import databinding.ActivityDetailPhotoBinding;

import java.util.Date;

import listener.OnViewTouchedListener;

import overlay.LayoutTextOverlayView;
import overlay.ScaledBitmapView;

// A scan's result: the picture with the translated text drawn over each block of text.
public class DetailPhotoActivity extends TranslationResultActivity implements OnViewTouchedListener {
    private ActivityDetailPhotoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The inherited fields must point at this layout's views before helpers such as
        // showImageResult use them further down.
        toolbar = binding.toolbar;
        imageContainer = binding.imageContainer;
        progressOverlay = binding.progressOverlay;
        bottomBar = binding.bottomBar;

        currentTranslation = RealmStore.getInstance().findItemById(getIntent().getStringExtra("detect_object_id_extra"));
        if (currentTranslation == null) {
            finish();
            // Returning skips the rest of setup, which would otherwise read from the missing item.
            return;
        }
        binding.titleText.setText(currentTranslation.getSourceLanguage() + " → " + currentTranslation.getTargetLanguage());
        showStar();

        Bitmap bitmap = BitmapFactory.decodeFile(currentTranslation.getImagePath());
        // The image view goes in first, so the overlay added after it is drawn on top in the
        // FrameLayout.
        imageContainer.addView(new ScaledBitmapView(this, bitmap));
        LayoutTextOverlayView overlay = new LayoutTextOverlayView(this, bitmap, currentTranslation.getBlocks(), null);
        overlay.setOnViewTouchedListener(this);
        imageContainer.addView(overlay);
        showImageResult(bitmap);

        binding.backButton.setOnClickListener(v -> finish());
        binding.starButton.setOnClickListener(v -> toggleStar());
        binding.textButton.setOnClickListener(v -> openTextTranslator());
        binding.moreButton.setOnClickListener(v -> showActionSheet());
    }

    private void showStar() {
        binding.starButton.setImageResource(currentTranslation.isStarred() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    private void toggleStar() {
        currentTranslation.setArchived(!currentTranslation.isStarred());
        // Saves the state read back from the item, together with the current time, before the icon
        // is refreshed.
        RealmStore.getInstance().updateStarredState(currentTranslation, currentTranslation.isStarred(), new Date());
        showStar();
    }

    @Override
    public void onLabelTapped(TextLabel label) {
        showTranslationDialog(label.getCurrentPage().getSourceText(), label.getCurrentPage().getTargetText(), label.getCurrentPage().getLanguageCode());
    }

    @Override
    public void onPressResult(String key, String text, String languageKey, boolean selected) {
        // A press that reports no selection, such as a tap outside the labels, opens nothing.
        if (selected) {
            showTranslationDialog(key, text, languageKey);
        }
    }
}
