/*
 * Shows an array of strings as platform single-choice rows, replacing the check mark with the
 * app's own drawable on every row the superclass returns, whether it is new or recycled.
 */
package com.renlerel.transparentscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

class CheckListAdapter extends ArrayAdapter<String> {
	
	public CheckListAdapter(Context context, String[] itemnames) {
		super(context, android.R.layout.simple_list_item_single_choice, itemnames);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView textView = (CheckedTextView) super.getView(position, convertView,
				parent);
		
		textView.setCheckMarkDrawable(R.drawable.check_button);
	
		return textView;
	}
}
