/*
 * List adapter showing one row per ResolveInfo in the given array, with the owning application's
 * icon and label loaded from the PackageManager on every getView call. A recycled row view is
 * reused as is and inflated only when none is passed in.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solmenia.app.translatez.R;

public class AppListAdapter extends BaseAdapter {
    Context context;
    ResolveInfo[] apps;

    public AppListAdapter(Context context, ResolveInfo[] apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ResolveInfo getItem(int position) {
        return apps[position];
    }

    @Override
    public int getCount() {
        return apps.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the array is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root layout parameters from the layout file are not
            // applied.
            view = inflater.inflate(R.layout.item_app, null);
        }

        ImageView icon = view.findViewById(R.id.app_icon);
        TextView label = view.findViewById(R.id.app_label);

        ResolveInfo app = getItem(position);
        ApplicationInfo info = app.activityInfo.applicationInfo;

        icon.setImageDrawable(info.loadIcon(context.getPackageManager()));
        label.setText(info.loadLabel(context.getPackageManager()));

        return view;
    }
}
