/*
 * Wraps the item_native_ad layout, whose root is a TemplateView from the Google native ad
 * templates; callers fill it through getRoot(). inflate builds the layout and bind wraps an
 * existing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemNativeAdBinding {
    private final TemplateView rootView;

    private ItemNativeAdBinding(View rootView) {
        // The cast throws ClassCastException if the layout's root is any other view type.
        this.rootView = (TemplateView) rootView;
    }

    public TemplateView getRoot() {
        return rootView;
    }

    public static ItemNativeAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_native_ad, parent, attachToParent));
    }

    public static ItemNativeAdBinding bind(View rootView) {
        return new ItemNativeAdBinding(rootView);
    }
}
