package com.renlerel.transparentscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Lists app items with an icon looked up by package name, falling back to the launcher icon.
 */
public class AppListAdapter extends BaseAdapter {
    private List<AppItem> items;
    private Map<String, Drawable> icons;
    private LayoutInflater inflater;
    private Drawable defaultIcon;

    /**
     * Creates an AppListAdapter using the specified context as the layout
     * inflater source.
     *
     * @param context Context to create the layout inflater from
     */
    public AppListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        defaultIcon = context.getResources().getDrawable(R.drawable.ic_launcher);
    }

    @Override
    public int getCount() {
        // setItems must be called before the list asks for its size, since items starts null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are recycled; the holder caches the child lookups so they run once per
        // inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_hidden_apps, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView)convertView.findViewById(R.id.apptitle);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.appicon);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        AppItem item = items.get(position);
// Narrow screens force a single title line. A recycled row keeps that setting, and nothing here
// resets it on wider screens.
if(LauncherActivity.screenWidth<450){
	viewHolder.title.setLines(1);
}
        viewHolder.setTitle(item.getAppName());

        // A null map or a missing entry both fall back to the default icon.
        if (icons != null && icons.get(item.getPackageName()) != null) {
            viewHolder.setIcon(icons.get(item.getPackageName()));
        }
        else {
            viewHolder.setIcon(defaultIcon);
        }
        
      Log.d("appname", ""+position+" "+item.getAppName());
        return convertView;
    }

    /**
     * Sets the app item which will be displayed.
     *
     * @param items List of app items to display
     */
    public void setItems(List<AppItem> items) {
        this.items = items;
    }

    /**
     * Sets the app icons to display.
     *
     * @param icons Map of package names to app icons
     */
    public void setIcons(Map<String, Drawable> icons) {
        this.icons = icons;
    }

    /**
     * Caches a row's title and icon views.
     */
    public class ViewHolder {
        private TextView title;
        private ImageView icon;

        /**
         * Sets the text for this ViewHolder's TextView
         *
         * @param title Text to set for the TextView
         */
        public void setTitle(String title) {
            this.title.setText(title);
        }

        /**
         * Sets the icon for this ViewHolder's ImageView
         *
         * @param icon Drawable to set for the ImageView
         */
        public void setIcon(Drawable icon) {
            // A null icon leaves whatever image the recycled row already shows.
            if (icon != null) {
                this.icon.setImageDrawable(icon);
            }
        }
    }
}
