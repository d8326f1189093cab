/*
 * Holds the two views of the fragment_word_bookmark screen, a list and its empty-state text,
 * looked up once so the screen can switch between them cheaply. inflate builds the layout and bind
 * wraps an existing root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import solmenia.app.translatez.R;

public final class FragmentWordBookmarkBinding {
    private final FrameLayout rootView;

    public final TextView emptyText;
    public final RecyclerView recyclerView;

    /**
     * Throws if either id is missing from the layout, or if the root is not a FrameLayout.
     */
    private FragmentWordBookmarkBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        emptyText = Views.find(rootView, R.id.emptyText);
        recyclerView = Views.find(rootView, R.id.recyclerView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWordBookmarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWordBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.fragment_word_bookmark, parent, attachToParent));
    }

    public static FragmentWordBookmarkBinding bind(View rootView) {
        return new FragmentWordBookmarkBinding(rootView);
    }
}
