package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The shared part of the view-binding classes. */
public final class Views {
    private Views() {
    }

    public static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached lets parent supply layout params. Attaching is then a separate
        // addView, which needs a non-null parent.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }

    /** findViewById that fails, as generated bindings do, when the view is missing. */
    public static <T extends View> T find(View rootView, int id) {
        // T is inferred from the caller, so a field of the wrong type throws ClassCastException.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
