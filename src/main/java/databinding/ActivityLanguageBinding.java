/*
 * Binds the activity_language layout's header, title, done button, language RecyclerView and
 * banner container to final fields. An instance is only built through bind, either called directly
 * or from inflate after Views.inflate builds the tree. Every field is looked up once, with
 * Views.find, in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ActivityLanguageBinding {
    private final LinearLayout rootView;

    public final LinearLayout headerLayout;
    public final TextView titleTextView;
    public final Button doneButton;
    public final RecyclerView languageRecyclerView;
    public final LinearLayout bannerContainer;

    private ActivityLanguageBinding(View rootView) {
        // The root must be a LinearLayout; a layout with another root type fails this cast.
        this.rootView = (LinearLayout) rootView;
        headerLayout = Views.find(rootView, R.id.headerLayout);
        titleTextView = Views.find(rootView, R.id.titleTextView);
        doneButton = Views.find(rootView, R.id.doneButton);
        languageRecyclerView = Views.find(rootView, R.id.languageRecyclerView);
        bannerContainer = Views.find(rootView, R.id.bannerContainer);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Whether the root is attached to parent is passed on to Views.inflate, and the returned
        // root is then wrapped by bind.
        return bind(Views.inflate(inflater, R.layout.activity_language, parent, attachToParent));
    }

    public static ActivityLanguageBinding bind(View rootView) {
        return new ActivityLanguageBinding(rootView);
    }
}
