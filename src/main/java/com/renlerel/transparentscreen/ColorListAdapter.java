/*
 * Shows strings as platform dialog rows, giving each row the app's menu selector background and a
 * fixed blue text color.
 */
package com.renlerel.transparentscreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ColorListAdapter extends ArrayAdapter<String> {

	/**
	 * The adapter starts empty; items must be added through the ArrayAdapter methods before any
	 * row shows.
	 */
	public ColorListAdapter(Context context) {
		super(context, android.R.layout.select_dialog_item);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) super.getView(position, convertView,
				parent);
		textView.setBackgroundResource(R.drawable.custom_menu_selector);
		textView.setTextColor(Color.parseColor("#157efb"));

	
		return textView;
	}
}
