/*
 * Gives typed access to the activity_in_house_ads layout: the close button, popup image, title,
 * description and open button. inflate creates the views through Views.inflate and passes the root
 * to bind. The constructor then looks up each field once by id with Views.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ActivityInHouseAdsBinding {
    private final LinearLayout rootView;

    public final ImageButton closeButton;
    public final ImageView popupImage;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Button openButton;

    private ActivityInHouseAdsBinding(View rootView) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        closeButton = Views.find(rootView, R.id.closeButton);
        popupImage = Views.find(rootView, R.id.popupImage);
        titleText = Views.find(rootView, R.id.titleText);
        descriptionText = Views.find(rootView, R.id.descriptionText);
        openButton = Views.find(rootView, R.id.openButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInHouseAdsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // somewhere itself.
        return inflate(inflater, null, false);
    }

    public static ActivityInHouseAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.activity_in_house_ads, parent, attachToParent));
    }

    public static ActivityInHouseAdsBinding bind(View rootView) {
        return new ActivityInHouseAdsBinding(rootView);
    }
}
