/*
 * Supplies a fixed grid of home-screen shortcuts, pairing each icon resource with the localized
 * label at the same index. Rows are sized from the static screen width and icon size held by
 * LauncherActivity. getCount follows the icon array, so the two arrays must keep equal length and
 * order.
 */
package com.renlerel.transparentscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class HomeGridAdapter extends BaseAdapter  {
	private Context context;
	String[] labels;
	Integer[] icons = { R.drawable.home_email,
			R.drawable.home_calender, R.drawable.home_photos, R.drawable.homecamera,
			R.drawable.home_clock,  R.drawable.home_maps, R.drawable.home_videos,
			R.drawable.home_calc, R.drawable.home_safari, R.drawable.home_app_store,
			R.drawable.home_games, R.drawable.home_settings, R.drawable.rateus,
			R.drawable.our_apps};
	public HomeGridAdapter(Context context) {

		this.context = context;
		labels= new String[]{context.getString(R.string.email),
				context.getString(R.string.calendar), context.getString(R.string.photos),
				context.getString(R.string.camera), context.getString(R.string.clock),
				context.getString(R.string.maps), context.getString(R.string.videos),
				context.getString(R.string.calculator), context.getString(R.string.safari),
				context.getString(R.string.appstore), context.getString(R.string.games),
				context.getString(R.string.settings), context.getString(R.string.setting_rate),
				context.getString(R.string.ourapps)};
		
	
		
	}

	public int getCount() {
		return icons.length;
	}

	/**
	 * Items carry no data object or id; callers work from the position directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater= (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// if it's not recycled, initialize some attributes

			convertView = inflater.inflate(
					R.layout.adapter_first_app_page, null);
// Vertical padding is half the spare width of a quarter-screen column after the icon and 24
// pixels; with width 480 and icon 72, (120-72-24)/2 = 12, applied as 6 above and 6 below.
int padding=((LauncherActivity.screenWidth)/4-LauncherActivity.iconSize-24)/2 ; 
if(padding>0){		
	convertView.setPadding(0,  padding/2, 0, padding/2);

}
Log.d("padding", padding+"");
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.and);
			
			// When the column is too narrow the padding is negative, and the icon height shrinks
			// by it instead; screen 320 with icon 72 gives (80-72-24)/2 = -8 and a 64-pixel icon.
			if(padding<0){
				imageView.getLayoutParams().height=LauncherActivity.iconSize+padding;
				}else{
			imageView.getLayoutParams().height=LauncherActivity.iconSize;	
				}
			// Icon and label are bound here when a row is first inflated, and below when recycled.
			imageView.setImageResource(icons[position]);
			
			TextView text=(TextView) convertView.findViewById(R.id.txt);
			text.setText(labels[position]);
			if(LauncherActivity.screenWidth<400){
				text.setMaxLines(1);
				text.setEllipsize(TextUtils.TruncateAt.END);
	
			}
		} else {
// Recycled rows keep the icon height and line limit set when they were inflated, so only padding,
// icon and label are refreshed here.
int padding=(LauncherActivity.screenWidth/4-LauncherActivity.iconSize-24)/2 ;
if(padding>0){

	convertView.setPadding(0,  padding/2, 0, padding/2);
}
			((ImageView) convertView.findViewById(R.id.and)).setImageResource(icons[position]);
			((TextView) convertView.findViewById(R.id.txt)).setText(labels[position]);
		}
		return convertView;
	
	}
}
