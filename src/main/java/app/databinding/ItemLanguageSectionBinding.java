/*
 * Wraps the item_language_section layout, whose root is itself the title TextView. inflate builds
 * the layout and bind wraps a root already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemLanguageSectionBinding {
    private final TextView rootView;

    public final TextView titleText;

    private ItemLanguageSectionBinding(View rootView) {
        this.rootView = (TextView) rootView;
        // titleText and getRoot() return the same view, so setting the title sets the root's text.
        // A root of another type throws ClassCastException here.
        titleText = (TextView) rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static ItemLanguageSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLanguageSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_language_section, parent, attachToParent));
    }

    public static ItemLanguageSectionBinding bind(View rootView) {
        return new ItemLanguageSectionBinding(rootView);
    }
}
