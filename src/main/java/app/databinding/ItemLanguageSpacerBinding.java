/*
 * Wraps the item_language_spacer layout, whose root is a single Space with no looked-up children,
 * so the binding only returns that root. inflate builds the layout and bind wraps an existing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemLanguageSpacerBinding {
    private final Space rootView;

    private ItemLanguageSpacerBinding(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a Space.
        this.rootView = (Space) rootView;
    }

    public Space getRoot() {
        return rootView;
    }

    public static ItemLanguageSpacerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLanguageSpacerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_language_spacer, parent, attachToParent));
    }

    public static ItemLanguageSpacerBinding bind(View rootView) {
        return new ItemLanguageSpacerBinding(rootView);
    }
}
