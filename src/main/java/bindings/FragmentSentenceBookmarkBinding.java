package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import solmenia.app.translatez.R;

public final class FragmentSentenceBookmarkBinding {
    private final FrameLayout rootView;

    public final TextView b;
    public final RecyclerView c;

    private FragmentSentenceBookmarkBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        b = Views.find(rootView, R.id.emptyText);
        c = Views.find(rootView, R.id.recyclerView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSentenceBookmarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSentenceBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.fragment_sentence_bookmark, parent, attachToParent));
    }

    public static FragmentSentenceBookmarkBinding bind(View rootView) {
        return new FragmentSentenceBookmarkBinding(rootView);
    }
}
