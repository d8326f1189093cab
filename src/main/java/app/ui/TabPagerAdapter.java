/*
 * ViewPager2 adapter for three pages, TranslateFragment, VoiceTranslateFragment and
 * ThirdTabFragment at positions 0 to 2, caching each created fragment by position so
 * createFragment returns the same instance later.
 */
package app.ui;

import app.translate.ThirdTabFragment;
import app.translate.TranslateFragment;
import app.translate.VoiceTranslateFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

public class TabPagerAdapter extends FragmentStateAdapter {
    private final HashMap<Integer, Fragment> fragments = new HashMap<>();

    public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = this.getExistingFragment(position);
        if (fragment != null) {
            return fragment;
        }

        switch (position) {
            case 0 -> fragment = new TranslateFragment();
            case 1 -> fragment = new VoiceTranslateFragment();
            case 2 -> fragment = new ThirdTabFragment();
            default -> {
                // Positions other than 0 to 2 return null and nothing is cached.
                return null;
            }
        }

        fragments.put(position, fragment);

        return fragment;
    }

    /**
     * Returns the cached page for a position, or null if it has not been created yet.
     */
    public Fragment getExistingFragment(int position) {
        if (fragments.containsKey(position)) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
