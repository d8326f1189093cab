/*
 * Shows a block of text passed in the intent, with an optional title, and offers share and copy
 * actions in the toolbar menu; the up button closes the screen.
 */
package solmenia.app.translatez.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import databinding.ActivityTextBinding;

import solmenia.app.translatez.R;

import helpers.ShareHelper;

public class TextActivity extends BaseAppActivity {

    private ActivityTextBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adContainer = binding.bannerContainer;
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupTextFromIntent();
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            shareText(binding.textView.getText().toString().trim());
        }
        else if (id == android.R.id.home) {
            finish();
            return true;
        }
        else if (id == R.id.action_copy) {
            ShareHelper.copyText(getApplicationContext(), binding.textView.getText().toString().trim());
        }

        // Share and copy reach this line and also pass the item to the superclass; only the home
        // button returns true without reaching it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupTextFromIntent() {
        // Reads the extra keys that TextTranslatorActivity.openFullView writes. A missing title
        // leaves the activity's default title.
        String text = getIntent().getStringExtra("text_result_extra");
        binding.textView.setText(text);
        String title = getIntent().getStringExtra("text_title_extra");
        if (title != null) {
            setTitle(title);
        }
    }
}
