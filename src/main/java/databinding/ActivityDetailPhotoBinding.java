/*
 * Holds typed references to the views of the activity_detail_photo layout, so DetailPhotoActivity
 * can reach its toolbar, buttons, image container and progress overlay without looking them up
 * again. inflate builds the view tree through Views.inflate and hands its root to bind, which runs
 * the private constructor. The constructor resolves every field once with Views.find, so the
 * fields stay fixed for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ActivityDetailPhotoBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout toolbar;
    public final ImageButton backButton;
    public final TextView titleText;
    public final ImageButton starButton;
    public final FrameLayout imageContainer;
    public final RelativeLayout bottomBar;
    public final Button textButton;
    public final ImageButton moreButton;
    public final FrameLayout progressOverlay;

    private ActivityDetailPhotoBinding(View rootView) {
        // The cast needs the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        this.rootView = (RelativeLayout) rootView;
        toolbar = Views.find(rootView, R.id.toolbar);
        backButton = Views.find(rootView, R.id.backButton);
        titleText = Views.find(rootView, R.id.titleText);
        starButton = Views.find(rootView, R.id.starButton);
        imageContainer = Views.find(rootView, R.id.imageContainer);
        bottomBar = Views.find(rootView, R.id.bottomBar);
        textButton = Views.find(rootView, R.id.textButton);
        moreButton = Views.find(rootView, R.id.moreButton);
        progressOverlay = Views.find(rootView, R.id.progressOverlay);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityDetailPhotoBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller places the returned root itself, as
        // DetailPhotoActivity does with setContentView.
        return inflate(inflater, null, false);
    }

    public static ActivityDetailPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.activity_detail_photo, parent, attachToParent));
    }

    public static ActivityDetailPhotoBinding bind(View rootView) {
        return new ActivityDetailPhotoBinding(rootView);
    }
}
