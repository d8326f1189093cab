/*
 * Checks that AppListAdapter, an adapter over ResolveInfo entries, shows each app's label and
 * fills a row view passed back to it instead of making another. app builds a minimal ResolveInfo
 * whose label is set directly, so no installed package is needed.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solmenia.app.translatez.R;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    private static ResolveInfo app(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel needs no resources, so a label can be loaded for a package that is
        // not installed.
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.app_label)).getText().toString();
    }

    @Test
    public void rowsShowEachAppsLabelAndReuseTheirView() {
        AppListAdapter adapter = new AppListAdapter(RuntimeEnvironment.getApplication(),
                new ResolveInfo[]{app("com.example.mail", "Mail"), app("com.example.chat", "Chat")});
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertEquals("Mail", label(row));
        // Passing the row back as convertView returns that same view, now rebound to Chat.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Chat", label(row));
    }
}
