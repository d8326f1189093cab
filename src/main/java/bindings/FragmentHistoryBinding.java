/*
 * Holds the views of the fragment_history screen, found once so a fragment can drive the list, the
 * empty text, the back button and the row of select, deselect and delete buttons without repeated
 * lookups. inflate builds the layout and bind wraps a root already inflated; both end in the
 * private constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import solmenia.app.translatez.R;

public final class FragmentHistoryBinding {
    private final FrameLayout rootView;

    public final FloatingActionButton buttonBack;
    public final Button deleteButton;
    public final LinearLayout deleteLayout;
    public final Button deselectButton;
    public final Button selectButton;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    /**
     * Views.find throws a NullPointerException naming any missing id, so the layout must contain
     * all seven views. Its root must be a FrameLayout, or the cast fails.
     */
    private FragmentHistoryBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        buttonBack = Views.find(rootView, R.id.button_back);
        deleteButton = Views.find(rootView, R.id.deleteButton);
        deleteLayout = Views.find(rootView, R.id.deleteLayout);
        deselectButton = Views.find(rootView, R.id.deselectButton);
        selectButton = Views.find(rootView, R.id.selectButton);
        recyclerView = Views.find(rootView, R.id.recyclerView);
        emptyText = Views.find(rootView, R.id.emptyText);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Views.inflate never attaches during inflation; it adds the root to parent afterwards, only
     * when attachToParent is true.
     */
    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.fragment_history, parent, attachToParent));
    }

    public static FragmentHistoryBinding bind(View rootView) {
        return new FragmentHistoryBinding(rootView);
    }
}
