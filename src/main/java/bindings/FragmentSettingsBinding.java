/*
 * Holds the single switch of the fragment_settings screen, looked up once when the binding is
 * made. inflate builds the layout, optionally adding it to a parent, and bind wraps a root already
 * inflated.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import solmenia.app.translatez.R;

public final class FragmentSettingsBinding {
    private final FrameLayout rootView;

    public final SwitchCompat quickOpenSwitch;

    /**
     * Views.find throws if the switch id is absent; a root other than a FrameLayout fails the
     * cast.
     */
    private FragmentSettingsBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        quickOpenSwitch = Views.find(rootView, R.id.quickOpenSwitch);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.fragment_settings, parent, attachToParent));
    }

    public static FragmentSettingsBinding bind(View rootView) {
        return new FragmentSettingsBinding(rootView);
    }
}
