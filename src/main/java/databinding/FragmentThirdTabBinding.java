/*
 * Binds the fragment_third_tab layout's source and target language labels, pick-image button and
 * progress bar to final fields. inflate creates the views through Views.inflate and passes the
 * root to bind. The constructor then resolves each field once with Views.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class FragmentThirdTabBinding {
    private final LinearLayout rootView;

    public final TextView sourceLanguageText;
    public final TextView targetLanguageText;
    public final Button pickImageButton;
    public final ProgressBar progressBar;

    private FragmentThirdTabBinding(View rootView) {
        // The layout's root must be a LinearLayout; another root type makes this cast throw
        // ClassCastException.
        this.rootView = (LinearLayout) rootView;
        sourceLanguageText = Views.find(rootView, R.id.sourceLanguageText);
        targetLanguageText = Views.find(rootView, R.id.targetLanguageText);
        pickImageButton = Views.find(rootView, R.id.pickImageButton);
        progressBar = Views.find(rootView, R.id.progressBar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentThirdTabBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the caller decides where the returned root goes.
        return inflate(inflater, null, false);
    }

    public static FragmentThirdTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.fragment_third_tab, parent, attachToParent));
    }

    public static FragmentThirdTabBinding bind(View rootView) {
        return new FragmentThirdTabBinding(rootView);
    }
}
