/*
 * Wraps the item_language_footer layout, which has no looked-up child views. The root is kept as a
 * plain View, so any root type is accepted. inflate builds it and bind wraps one already built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemLanguageFooterBinding {
    private final View rootView;

    private ItemLanguageFooterBinding(View rootView) {
        this.rootView = (View) rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the footer is returned unattached.
     */
    public static ItemLanguageFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLanguageFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_language_footer, parent, attachToParent));
    }

    public static ItemLanguageFooterBinding bind(View rootView) {
        return new ItemLanguageFooterBinding(rootView);
    }
}
