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

    public final FloatingActionButton b;
    public final Button c;
    public final LinearLayout d;
    public final Button e;
    public final Button f;
    public final RecyclerView g;
    public final TextView h;

    private FragmentHistoryBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        b = Views.find(rootView, R.id.button_back);
        c = Views.find(rootView, R.id.deleteButton);
        d = Views.find(rootView, R.id.deleteLayout);
        e = Views.find(rootView, R.id.deselectButton);
        f = Views.find(rootView, R.id.selectButton);
        g = Views.find(rootView, R.id.recyclerView);
        h = Views.find(rootView, R.id.emptyText);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.fragment_history, parent, attachToParent));
    }

    public static FragmentHistoryBinding bind(View rootView) {
        return new FragmentHistoryBinding(rootView);
    }
}
