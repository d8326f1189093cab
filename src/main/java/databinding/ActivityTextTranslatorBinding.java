/*
 * Binds the activity_text_translator layout to final fields. These are the toolbar, the source and
 * target MaterialSpinner pickers, the source and target text with their copy, share and view
 * buttons, a progress bar, a banner container and an edit panel with its EditText. inflate builds
 * the tree through Views.inflate and hands the root to bind. The private constructor then resolves
 * each field once with Views.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jaredrummler.materialspinner.MaterialSpinner;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ActivityTextTranslatorBinding {
    private final FrameLayout rootView;

    public final Toolbar toolbar;
    /**
     * The language spinners are MaterialSpinner widgets from an external library, not platform
     * Spinners, so their API is that library's.
     */
    public final MaterialSpinner sourceSpinner;
    public final MaterialSpinner targetSpinner;
    public final TextView sourceTextView;
    public final ImageButton inputCopyButton;
    public final ImageButton inputShareButton;
    public final ImageButton inputViewButton;
    public final ProgressBar progressBar;
    public final TextView targetTextView;
    public final ImageButton outputCopyButton;
    public final ImageButton outputShareButton;
    public final ImageButton outputViewButton;
    public final LinearLayout bannerContainer;
    /**
     * The edit panel and its EditText are resolved from the same root as the source and target
     * views, so a single inflation supplies both.
     */
    public final FrameLayout editLayout;
    public final EditText inputEditText;

    private ActivityTextTranslatorBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootView = (FrameLayout) rootView;
        toolbar = Views.find(rootView, R.id.toolbar);
        sourceSpinner = Views.find(rootView, R.id.sourceSpinner);
        targetSpinner = Views.find(rootView, R.id.targetSpinner);
        sourceTextView = Views.find(rootView, R.id.sourceTextView);
        inputCopyButton = Views.find(rootView, R.id.inputCopyButton);
        inputShareButton = Views.find(rootView, R.id.inputShareButton);
        inputViewButton = Views.find(rootView, R.id.inputViewButton);
        progressBar = Views.find(rootView, R.id.progressBar);
        targetTextView = Views.find(rootView, R.id.targetTextView);
        outputCopyButton = Views.find(rootView, R.id.outputCopyButton);
        outputShareButton = Views.find(rootView, R.id.outputShareButton);
        outputViewButton = Views.find(rootView, R.id.outputViewButton);
        bannerContainer = Views.find(rootView, R.id.bannerContainer);
        editLayout = Views.find(rootView, R.id.editLayout);
        inputEditText = Views.find(rootView, R.id.inputEditText);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTextTranslatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTextTranslatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes the activity_text_translator layout id; bind wraps whatever root Views.inflate
        // returns.
        return bind(Views.inflate(inflater, R.layout.activity_text_translator, parent, attachToParent));
    }

    public static ActivityTextTranslatorBinding bind(View rootView) {
        return new ActivityTextTranslatorBinding(rootView);
    }
}
