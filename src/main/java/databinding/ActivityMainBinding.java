/*
 * Binds the activity_main layout to final fields. The layout is a FrameLayout holding the top
 * buttons, the translation tabs with their ViewPager2, a banner container, and the history and
 * bookmarks panels. Callers create it with inflate, which builds the tree through Views.inflate
 * and passes the root to bind, or with bind on a root that already exists. The private constructor
 * resolves every field once via Views.find, so a view swapped into the layout later is not picked
 * up by these final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import solmenia.app.translatez.R;

import bindings.Views;

public final class ActivityMainBinding {
    private final FrameLayout rootView;

    public final LinearLayout controlsLayout;
    public final ImageButton starButton;
    public final ImageButton bookmarksButton;
    public final ImageButton historyButton;
    public final ImageButton settingsButton;
    public final Button upgradeButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout bannerContainer;
    /**
     * The history and bookmarks panels belong to this same layout, so their views are resolved
     * from the same root as the tabs and pager above.
     */
    public final LinearLayout historyLayout;
    public final Button starredButton;
    public final FrameLayout historyContainer;
    public final LinearLayout bookmarksLayout;
    public final ImageButton closeBookmarksButton;
    public final Button selectAllButton;
    public final Button deleteBookmarksButton;
    public final Button editBookmarksButton;
    public final TabLayout bookmarksTabs;
    public final ViewPager2 bookmarksPager;

    private ActivityMainBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootView = (FrameLayout) rootView;
        controlsLayout = Views.find(rootView, R.id.controlsLayout);
        starButton = Views.find(rootView, R.id.starButton);
        bookmarksButton = Views.find(rootView, R.id.bookmarksButton);
        historyButton = Views.find(rootView, R.id.historyButton);
        settingsButton = Views.find(rootView, R.id.settingsButton);
        upgradeButton = Views.find(rootView, R.id.upgradeButton);
        tabLayout = Views.find(rootView, R.id.tabLayout);
        viewPager = Views.find(rootView, R.id.viewPager);
        bannerContainer = Views.find(rootView, R.id.bannerContainer);
        historyLayout = Views.find(rootView, R.id.historyLayout);
        starredButton = Views.find(rootView, R.id.starredButton);
        historyContainer = Views.find(rootView, R.id.historyContainer);
        bookmarksLayout = Views.find(rootView, R.id.bookmarksLayout);
        closeBookmarksButton = Views.find(rootView, R.id.closeBookmarksButton);
        selectAllButton = Views.find(rootView, R.id.selectAllButton);
        deleteBookmarksButton = Views.find(rootView, R.id.deleteBookmarksButton);
        editBookmarksButton = Views.find(rootView, R.id.editBookmarksButton);
        bookmarksTabs = Views.find(rootView, R.id.bookmarksTabs);
        bookmarksPager = Views.find(rootView, R.id.bookmarksPager);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent; the caller attaches the root, for example with
        // setContentView.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(Views.inflate(inflater, R.layout.activity_main, parent, attachToParent));
    }

    /**
     * Wraps a root that is already inflated; nothing is inflated here, so the view must come from
     * the activity_main layout for the lookups to match.
     */
    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
