/*
 * Caches the views of one item_language row, found once at bind time. A language list can then
 * show each language with its flag, selection mark and download state without repeated lookups.
 * Rows come from inflate, which builds the layout, or from bind on a view already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemLanguageBinding {
    private final LinearLayout rootView;

    public final ImageView flagImage;
    public final TextView nameText;
    public final ImageView selectedIcon;
    public final ProgressBar downloadProgress;
    public final ImageButton downloadButton;

    /**
     * Each lookup goes through Views.find, which throws if the id is absent from the layout. The
     * root must be a LinearLayout, or the cast fails.
     */
    private ItemLanguageBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        flagImage = Views.find(rootView, R.id.flag_image);
        nameText = Views.find(rootView, R.id.name_text);
        selectedIcon = Views.find(rootView, R.id.selected_icon);
        downloadProgress = Views.find(rootView, R.id.download_progress);
        downloadButton = Views.find(rootView, R.id.download_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Views.inflate inflates without attaching, then adds the root to parent only when
     * attachToParent is true.
     */
    public static ItemLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_language, parent, attachToParent));
    }

    public static ItemLanguageBinding bind(View rootView) {
        return new ItemLanguageBinding(rootView);
    }
}
