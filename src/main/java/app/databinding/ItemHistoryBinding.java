/*
 * Holds the views of one item_history row, looked up once when the binding is made, so an adapter
 * can set the thumbnail, selection icon, title and content without searching again. inflate builds
 * the layout and bind wraps a root already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ItemHistoryBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout container;
    public final ImageView thumbnailImage;
    public final ImageView selectedIcon;
    public final TextView titleText;
    public final TextView contentText;

    /**
     * Views.find throws a NullPointerException naming the id if a view is absent. The cast throws
     * if the layout's root is not a RelativeLayout.
     */
    private ItemHistoryBinding(View rootView) {
        this.rootView = (RelativeLayout) rootView;
        // container is the root view itself, not a child of it.
        container = (RelativeLayout) rootView;
        thumbnailImage = Views.find(rootView, R.id.thumbnail_image);
        selectedIcon = Views.find(rootView, R.id.selected_icon);
        titleText = Views.find(rootView, R.id.title_text);
        contentText = Views.find(rootView, R.id.content_text);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.item_history, parent, attachToParent));
    }

    public static ItemHistoryBinding bind(View rootView) {
        return new ItemHistoryBinding(rootView);
    }
}
