/*
 * ViewPager2 adapter for two bookmark pages, SentenceBookmarkFragment at position 0 and
 * WordBookmarkFragment at 1, each created once and cached by position so later createFragment
 * calls return the same instance. Both receive showTabText under the "from_tab_text_extra"
 * argument.
 */
package app.ui;

import app.translate.SentenceBookmarkFragment;
import app.translate.WordBookmarkFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

public class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * Keeps strong references to every page created, keyed by position.
     */
    private final HashMap<Integer, Fragment> fragments = new HashMap<>();
    private final boolean showTabText;

    public MainPagerAdapter(FragmentManager fm, Lifecycle lifecycle, boolean showTabText) {
        super(fm, lifecycle);
        this.showTabText = showTabText;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = this.getExistingFragment(position);
        if (fragment != null) {
            return fragment;
        }

        Bundle extras;
        switch (position) {
            case 0 -> {
                fragment = new SentenceBookmarkFragment();
                extras = new Bundle();
                extras.putBoolean("from_tab_text_extra", showTabText);
                fragment.setArguments(extras);
            }
            case 1 -> {
                fragment = new WordBookmarkFragment();
                extras = new Bundle();
                extras.putBoolean("from_tab_text_extra", showTabText);
                fragment.setArguments(extras);
            }
            default -> {
                // Positions beyond the two pages return null and nothing is cached.
                return null;
            }
        }

        fragments.put(position, fragment);

        return fragment;
    }

    /**
     * Returns the cached fragment for a position, or null when that page has not been created yet.
     */
    public Fragment getExistingFragment(int position) {
        if (fragments.containsKey(position)) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
