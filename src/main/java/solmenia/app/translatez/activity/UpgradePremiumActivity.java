/*
 * Runs the premium purchase screen. It shows placeholder prices, fills them from the billing
 * lifecycle's SKU detail map when billing readiness or premium status changes, and starts a
 * billing flow for the product that was tapped. A true premium update or the close button ends the
 * screen with RESULT_OK, which lets BaseAppActivity's onActivityResult run its stored upgrade
 * callback. The close button can stay hidden for a number of seconds given in the intent, and back
 * presses are ignored. A global layout listener keeps a spacer sized to the room left beside the
 * header, body and footer.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.n_2;

import databinding.UpgradePremiumBinding;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.billing.BillingClientLifecycle;
import solmenia.app.translatez.utils.DensityUtil;

import java.util.Map;

import listeners.UpgradeListener;

import app.ads.AdConfig;
import app.ads.DialogHelper;

import tracker.ActivityTracker;

public class UpgradePremiumActivity extends BaseAppActivity implements UpgradeListener,
        View.OnClickListener {

    private UpgradePremiumBinding binding;
    /**
     * The application's shared billing lifecycle, fetched in onCreate before any other use.
     */
    private BillingClientLifecycle billingLifecycle;

    // == Listeners ==
    private void onPurchaseFinished(Boolean isSubscribed) {
        // Only a true value closes the screen; a false premium update leaves it open.
        if (isSubscribed) {
            closeWithResult();
        }
    }

    private void onBillingStateChanged(Boolean billingReady) {
        // The ready flag itself is ignored; every change reloads prices from the current SKU map.
        updatePrices(billingLifecycle.getSkuDetailsMap());
    }

    // == Actions / UI Helpers ==
    private void launchBilling(String sku) {
        // A product missing from the map, such as one whose details have not loaded, leads to a
        // logged event and a toast instead of a billing flow.
        n_2 skuDetails = (n_2) billingLifecycle.getSkuDetailsMap().get(sku);
        if (skuDetails != null) {
            billingLifecycle.launchBillingFlow(this, skuDetails);
        } else {
            MainApplication.logEvent("zz_launch_billing_failed", 1.0f);
            Toast.makeText(getApplicationContext(), getString(R.string.message_unable_to_load_purchase), Toast.LENGTH_SHORT).show();
        }
    }

    private void closeWithResult() {
        Intent returnIntent = new Intent();
        // An empty but non-null Intent is needed, because BaseAppActivity's onActivityResult
        // ignores a null intent.
        setResult(RESULT_OK, returnIntent);
        finish();
        // Called after finish() so the exit animation applies to this closing.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_disappear);
    }

    private void startCloseCountdown() {
        // The extra is read as an int and widened to long, so multiplying by 1000 cannot overflow;
        // 5 seconds gives a 5000 ms timer.
        long delaySeconds = getIntent().getIntExtra("close-delayed-seconds", 0);
        if (binding != null) {
            if (delaySeconds > 0) {
                // INVISIBLE keeps the button's space in the layout, so nothing moves when it
                // appears.
                binding.closeButton.setVisibility(View.INVISIBLE);
                // Ticks every 1000 ms, but only onFinish does anything.
                CountDownTimer timer = new CountDownTimer(delaySeconds * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        binding.closeButton.setVisibility(View.VISIBLE);
                    }
                };
                timer.start();
            } else {
                binding.closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void adjustScrollHeight() {
        // The spacer gets the content height minus the header, body and footer; for example 1800 -
        // 300 - 900 - 400 = 200 px.
        int scrollViewHeight = binding.contentLayout.getMeasuredHeight()
                - binding.headerLayout.getMeasuredHeight()
                - binding.bodyLayout.getMeasuredHeight()
                - binding.footerLayout.getMeasuredHeight();
        int minHeight = (int) DensityUtil.convertDpToPixel(25.0f, getApplicationContext());
        // The height is floored at 25 dp before the optional 15 dp cut below, so the spacer ends
        // up at least 10 dp tall.
        if (scrollViewHeight < minHeight) {
            scrollViewHeight = minHeight;
        }
        // When subscribing is disabled, the subscribe layout is GONE and a further 15 dp is taken
        // off the spacer.
        if (AdConfig.getInstance().isSubscribeDisabled()) {
            scrollViewHeight -= (int) DensityUtil.convertDpToPixel(15.0f, getApplicationContext());
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.spaceView.getLayoutParams();
        // setLayoutParams asks for another layout, which runs this again: stop once the height is set
        if (layoutParams.height == scrollViewHeight) {
            return;
        }
        layoutParams.height = scrollViewHeight;
        binding.spaceView.setLayoutParams(layoutParams);
    }

    private void updatePrices(Map<String, n_2> skuDetailsMap) {
        try {
            for (Map.Entry<String, n_2> entry : skuDetailsMap.entrySet()) {
                String sku = entry.getKey();
                n_2 skuDetails = entry.getValue();
                String skuTitle = null;
                // 65535 is the largest char value and marks an unknown SKU; 0 marks "onetime" and
                // 1 marks "sub.monthly".
                char c = 65535;
                int hashCode = sku.hashCode();
                // The hash test is paired with equals, so only the exact strings match, as in a
                // switch on strings.
                if (hashCode != -1320264141) {
                    if (hashCode == 1051401823 && sku.equals("sub.monthly")) {
                        c = 1;
                    }
                } else if (sku.equals("onetime")) {
                    c = 0;
                }
                if (c != 0) {
                    if (c != 1) {
                        // Any other SKU updates the trial text only when it equals the configured
                        // trial subscription id; all others are skipped.
                        if (AdConfig.getInstance().getTrialSubscriptionId().equals(sku)) {
                            skuTitle = getString(R.string.premium_start_free_trial_with_price, skuDetails.b());
                            binding.trialPriceText.setText(skuTitle);
                        }
                    } else {
                        skuTitle = getString(R.string.premium_per_month_text, skuDetails.b());
                        binding.monthlyPriceText.setText(skuTitle);
                    }
                } else {
                    // The one-time price text is the value from b() alone, with no format string.
                    binding.onetimePriceText.setText(skuDetails.b());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // == Change handlers ==
    private void observeLiveData() {
        // The observers are tied to this activity's lifecycle, so no callbacks arrive after it is
        // destroyed.
        billingLifecycle.getBillingReadyLiveData().observe(this, this::onBillingStateChanged);
        billingLifecycle.getPremiumLiveData().observe(this, this::onPurchaseFinished);
    }

    private void refreshPremiumUi() {
        binding.subscribeLayout.setVisibility(AdConfig.getInstance().isSubscribeDisabled() ? View.GONE : View.VISIBLE);
        Map<String, n_2> skuDetailsMap = billingLifecycle.getSkuDetailsMap();
        updatePrices(skuDetailsMap);
    }

    // == Layout / lifecycle ==
    private void initLayoutListener() {
        binding.subscribeLayout.setVisibility(AdConfig.getInstance().isSubscribeDisabled() ? View.GONE : View.VISIBLE);
        // Runs on every layout of contentLayout for as long as the screen exists.
        binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustScrollHeight);
    }

    // == Clicks ==
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                closeWithResult();
                break;
            case R.id.btn_subscribe:
                // Uses the configured trial id when it is a known subscription SKU; otherwise it
                // uses the fixed "sub.yearly.trial1" SKU.
                if (BillingClientLifecycle.Companion.getSubscriptionSkus().contains(AdConfig.getInstance().getTrialSubscriptionId())) {
                    launchBilling(AdConfig.getInstance().getTrialSubscriptionId());
                } else {
                    launchBilling("sub.yearly.trial1");
                }
                MainApplication.logEvent("button_free_trial", 1.0f);
                break;
            case R.id.btn_onetime:
                launchBilling("onetime");
                MainApplication.logEvent("z_tap_button_onetime", 1.0f);
                break;
            case R.id.btn_monthly:
                launchBilling("sub.monthly");
                MainApplication.logEvent("z_tap_button_monthly", 1.0f);
                break;
        }
    }

    // == Lifecycle hooks ==
    @Override
    public void onPremiumStatusChanged() {
        // runOnUiThread lets this be called from any thread, because the refresh changes views.
        runOnUiThread(this::refreshPremiumUi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after content is added
        // throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = UpgradePremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        billingLifecycle = ((MainApplication) getApplication()).getBillingClientLifecycle();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        ActivityTracker.getInstance().register(this);
        initLayoutListener();
        // Placeholders stay until the SKU map provides real prices.
        binding.onetimePriceText.setText("...");
        binding.monthlyPriceText.setText(getString(R.string.premium_per_month_text, "..."));
        binding.trialPriceText.setText(getString(R.string.premium_start_free_trial_with_price, "..."));
        // Called once directly so prices that are already loaded show before any LiveData update.
        updatePrices(billingLifecycle.getSkuDetailsMap());
        observeLiveData();
        // A user who already has premium sees a dialog; its positive button only calls finish()
        // and sets no result itself.
        if (billingLifecycle.isPremium()) {
            DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.app_premium_enabled), getString(R.string.label_close_button), null, new DialogHelper.DialogActionListener() {
                @Override
                public void onPositive() {
                    UpgradePremiumActivity.this.finish();
                }

                @Override
                public void onNegative() {
                }
            });
        }
        MainApplication.logEvent("upgrade_activity_oncreate", 1.0f);
        // Runs last, after binding exists, because it uses binding.closeButton.
        startCloseCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries purchases each time the screen resumes, passing false as the flag.
        billingLifecycle.queryPurchases(false);
    }
}
