/*
 * Shows a popup advertising another app. The title and description come from the launching
 * intent's extras, and the picture from the bitmap held in the shared app state. Close simply
 * finishes the popup. Open logs an event, opens the target link and then finishes.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import databinding.ActivityInHouseAdsBinding;

import solmenia.app.translatez.application.MainApplication;

// The popup for one of the maker's other apps: its title, description and picture, and a way to its page.
public class InHouseAdsActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInHouseAdsBinding binding = ActivityInHouseAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The launching intent must carry title, description and targeturl; targeturl is read only
        // when Open is tapped.
        Bundle extras = getIntent().getExtras();
        binding.titleText.setText(extras.getString("title"));
        binding.descriptionText.setText(extras.getString("description"));
        binding.popupImage.setImageBitmap(MainApplication.getAppState().popupBitmap);
        binding.closeButton.setOnClickListener(v -> finish());
        binding.openButton.setOnClickListener(v -> {
            MainApplication.logEvent("in_house_ad_open", 1.0f);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("targeturl"))));
            finish();
        });
    }
}
