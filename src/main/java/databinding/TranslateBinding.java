/*
 * Binds the translate layout to final fields: a source side and a target side, plus an input row
 * with an EditText and a clear button. Each side has a language row, a label, a language button, a
 * text view, a loading indicator, and speak, mic and copy buttons. inflate builds the tree through
 * Views.inflate and passes the root to bind. The private constructor resolves each field once with
 * Views.find, using the layout's snake_case ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import solmenia.app.translatez.R;

import bindings.Views;

public final class TranslateBinding {
    private final FrameLayout rootView;

    /**
     * Declared as a LinearLayout, as is targetLanguageText below, so it gives container methods
     * rather than TextView methods.
     */
    public final LinearLayout sourceLanguageText;
    public final TextView sourceLabel;
    public final ImageButton sourceLanguageButton;
    public final TextView sourceText;
    /**
     * Loading indicators are AVLoadingIndicatorView widgets from an external library, one for each
     * side.
     */
    public final AVLoadingIndicatorView sourceLoader;
    public final ImageButton sourceSpeakButton;
    public final ImageButton sourceMicButton;
    public final ImageButton sourceCopyButton;
    /**
     * The target side mirrors the source side field for field, each looked up by its own target_
     * id.
     */
    public final LinearLayout targetLanguageText;
    public final TextView targetLabel;
    public final ImageButton targetLanguageButton;
    public final TextView targetText;
    public final AVLoadingIndicatorView targetLoader;
    public final ImageButton targetSpeakButton;
    public final ImageButton targetMicButton;
    public final ImageButton targetCopyButton;
    public final LinearLayout inputLayout;
    public final EditText inputText;
    public final ImageButton clearButton;

    private TranslateBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootView = (FrameLayout) rootView;
        sourceLanguageText = Views.find(rootView, R.id.source_language_text);
        sourceLabel = Views.find(rootView, R.id.source_label);
        sourceLanguageButton = Views.find(rootView, R.id.source_language_button);
        sourceText = Views.find(rootView, R.id.source_text);
        sourceLoader = Views.find(rootView, R.id.source_loader);
        sourceSpeakButton = Views.find(rootView, R.id.source_speak_button);
        sourceMicButton = Views.find(rootView, R.id.source_mic_button);
        sourceCopyButton = Views.find(rootView, R.id.source_copy_button);
        targetLanguageText = Views.find(rootView, R.id.target_language_text);
        targetLabel = Views.find(rootView, R.id.target_label);
        targetLanguageButton = Views.find(rootView, R.id.target_language_button);
        targetText = Views.find(rootView, R.id.target_text);
        targetLoader = Views.find(rootView, R.id.target_loader);
        targetSpeakButton = Views.find(rootView, R.id.target_speak_button);
        targetMicButton = Views.find(rootView, R.id.target_mic_button);
        targetCopyButton = Views.find(rootView, R.id.target_copy_button);
        inputLayout = Views.find(rootView, R.id.input_layout);
        inputText = Views.find(rootView, R.id.input_text);
        clearButton = Views.find(rootView, R.id.clear_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TranslateBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    public static TranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.translate, parent, attachToParent));
    }

    public static TranslateBinding bind(View rootView) {
        // Wraps an existing root; it must come from the translate layout for every snake_case id
        // lookup to match.
        return new TranslateBinding(rootView);
    }
}
