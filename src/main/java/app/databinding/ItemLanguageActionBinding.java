/*
 * Wraps the item_language_action layout, whose root is a single Space with no looked-up children,
 * so the binding only hands back that root. inflate builds the layout, adding it to a parent if
 * asked, and bind wraps a view already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemLanguageActionBinding {
    private final Space rootView;

    private ItemLanguageActionBinding(View rootView) {
        this.rootView = (Space) rootView;
    }

    public Space getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the view comes back unattached.
     */
    public static ItemLanguageActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLanguageActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_language_action, parent, attachToParent));
    }

    public static ItemLanguageActionBinding bind(View rootView) {
        return new ItemLanguageActionBinding(rootView);
    }
}
