/*
 * Binds the upgrade_premium layout to final fields. These cover the header with its close
 * controls, the body and a spacer, and a footer with subscribe, monthly and one-time buttons, each
 * next to its price text. inflate builds the tree through Views.inflate and passes its root to
 * bind. The constructor resolves the fields once with Views.find, except contentLayout, which is
 * the root itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class UpgradePremiumBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;
    public final FrameLayout headerLayout;
    /**
     * closeButton is bound as a FrameLayout and btnClose as the ImageButton; they are separate
     * views with separate ids.
     */
    public final FrameLayout closeButton;
    public final ImageButton btnClose;
    public final LinearLayout bodyLayout;
    /**
     * Bound as a plain View, since only its id and layout position are relied on here.
     */
    public final View spaceView;
    public final LinearLayout footerLayout;
    public final LinearLayout subscribeLayout;
    public final Button btnSubscribe;
    public final TextView trialPriceText;
    public final Button btnMonthly;
    public final TextView monthlyPriceText;
    public final Button btnOnetime;
    public final TextView onetimePriceText;

    private UpgradePremiumBinding(View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        // contentLayout is the root cast a second time, not a child found by id, so it and getRoot
        // refer to the same view.
        contentLayout = (LinearLayout) rootView;
        headerLayout = Views.find(rootView, R.id.header_layout);
        closeButton = Views.find(rootView, R.id.close_button);
        btnClose = Views.find(rootView, R.id.btn_close);
        bodyLayout = Views.find(rootView, R.id.body_layout);
        spaceView = Views.find(rootView, R.id.space_view);
        footerLayout = Views.find(rootView, R.id.footer_layout);
        subscribeLayout = Views.find(rootView, R.id.subscribe_layout);
        btnSubscribe = Views.find(rootView, R.id.btn_subscribe);
        trialPriceText = Views.find(rootView, R.id.trial_price_text);
        btnMonthly = Views.find(rootView, R.id.btn_monthly);
        monthlyPriceText = Views.find(rootView, R.id.monthly_price_text);
        btnOnetime = Views.find(rootView, R.id.btn_onetime);
        onetimePriceText = Views.find(rootView, R.id.onetime_price_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpgradePremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpgradePremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.upgrade_premium, parent, attachToParent));
    }

    public static UpgradePremiumBinding bind(View rootView) {
        return new UpgradePremiumBinding(rootView);
    }
}
