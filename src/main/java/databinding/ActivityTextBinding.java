/*
 * Binds the activity_text layout's toolbar, text view and banner container to final fields.
 * inflate builds the tree with Views.inflate and passes its root to bind, and the constructor
 * looks up each field once with Views.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ActivityTextBinding {
    private final LinearLayout rootView;

    public final Toolbar toolbar;
    public final TextView textView;
    public final LinearLayout bannerContainer;

    private ActivityTextBinding(View rootView) {
        // The root must be a LinearLayout; any other root type throws ClassCastException at this
        // cast.
        this.rootView = (LinearLayout) rootView;
        toolbar = Views.find(rootView, R.id.toolbar);
        textView = Views.find(rootView, R.id.textView);
        bannerContainer = Views.find(rootView, R.id.bannerContainer);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.activity_text, parent, attachToParent));
    }

    public static ActivityTextBinding bind(View rootView) {
        return new ActivityTextBinding(rootView);
    }
}
