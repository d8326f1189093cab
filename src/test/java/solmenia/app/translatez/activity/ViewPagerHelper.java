package solmenia.app.translatez.activity;

import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.R;

// Shows a tab of the main screen, as a swipe would.
class ViewPagerHelper {
    static void select(MainActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // Lets the posted page change finish before the caller checks the tab.
        ShadowLooper.idleMainLooper();
    }
}
