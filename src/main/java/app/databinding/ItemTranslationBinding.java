/*
 * Caches the views of one item_translation row: a check box and, for each side of the translation,
 * a flag image and a text. Lookups happen once in the constructor, so an adapter that rebinds rows
 * only sets values. inflate builds the layout and bind wraps an existing root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemTranslationBinding {
    private final LinearLayout rootView;

    public final CheckBox checkBox;
    public final ImageView sourceFlagImage;
    public final TextView sourceText;
    public final ImageView targetFlagImage;
    public final TextView targetText;

    /**
     * A missing id makes Views.find throw a NullPointerException that names it. A root that is not
     * a LinearLayout fails the cast.
     */
    private ItemTranslationBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        checkBox = Views.find(rootView, R.id.check_box);
        sourceFlagImage = Views.find(rootView, R.id.source_flag_image);
        sourceText = Views.find(rootView, R.id.source_text);
        targetFlagImage = Views.find(rootView, R.id.target_flag_image);
        targetText = Views.find(rootView, R.id.target_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTranslationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTranslationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_translation, parent, attachToParent));
    }

    public static ItemTranslationBinding bind(View rootView) {
        return new ItemTranslationBinding(rootView);
    }
}
