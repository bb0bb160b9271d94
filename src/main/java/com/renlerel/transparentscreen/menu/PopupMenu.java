package com.renlerel.transparentscreen.menu;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renlerel.transparentscreen.R;

import java.util.ArrayList;

/**
 * PopupMenu displays a pop-up action menu similar to the hidden options menu.
 * 
 * 
 */
public class PopupMenu {
	/**
	 * Items are laid out row by row in a table inside a popup built on each show and discarded on
	 * dismiss.
	 */
	private ArrayList<MenuItem2> items;
	private MenuItemListener listener = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private PopupWindow popup = null;
	private boolean showing = false;
	private boolean dismissOnSelect = true;
	private int currentRows = 0;
	private int portraitColumns = 3;
	private int landscapeColumns = 6;

	/**
	 * Callback interface that will be invoked when a menu item is selected by
	 * the user.
	 * 
	 */
	public interface MenuItemListener {
		public void onItemSelected(MenuItem2 item);
	}

	/**
	 * Creates a new PopupMenu with the given MenuItemListener.
	 * 
	 * @param listener
	 *            A MenuItemListener that will be invoked when any of the popup
	 *            menu items are selected by the user.
	 */
	public PopupMenu(Context context, MenuItemListener listener,
			LayoutInflater inflater) {
		this.listener = listener;
		items = new ArrayList<MenuItem2>();
		this.context = context;
		this.inflater = inflater;
	}

	/**
	 * Returns true if the menu is currently showing, and false otherwise.
	 * 
	 * @return showing
	 */
	public boolean isShowing() {
		return showing;
	}

	/**
	 * Indicates whether or not the menu should be dismissed when a menu item is
	 * selected. Defaults to true.
	 * 
	 * @param dismissOnSelect
	 */
	public void setDismissOnSelect(boolean dismissOnSelect) {
		this.dismissOnSelect = dismissOnSelect;
	}

	/**
	 * Sets the number of columns the menu will display while in portrait mode.
	 * Defaults to 3 columns.
	 * 
	 * @param portraitColumns
	 *            Number of columns to use for portrait mode.
	 */
	public void setPortraitColumns(int portraitColumns) {
		this.portraitColumns = portraitColumns;
	}

	/**
	 * Sets the number of columns the menu will display while in landscape mode.
	 * Defaults to 6 columns.
	 * 
	 * @param landscapeColumns
	 *            Number of columns to use for landscape mode.
	 */
	public void setLandscapeColumns(int landscapeColumns) {
		this.landscapeColumns = landscapeColumns;
	}

	/**
	 * Sets the items that will be displayed by the PopupMenu. Currently, any
	 * call to this method must be made while the menu is not being shown. In
	 * other words, make the call before calling PopupMenu.show() or after
	 * calling PopupMenu.dismiss() or calling this method is aborted and throws
	 * an exception.
	 * 
	 * @param items
	 *            An ArrayList of MenuItems that will be displayed by the
	 *            PopupMenu.
	 */
	public synchronized void setItems(ArrayList<MenuItem2> items)
			throws Exception {
		// Changing the list while shown is refused, since the table is built from it only when the
		// popup is created.
		if (showing) {
			throw new Exception(
					"Menu list may not be modified while menu is displayed.");
		}
		this.items = items;
	}

	/**
	 * Displays the pop-up menu with the previously set properties.
	 */
	public synchronized void show(View anchor) {
		// Marked as showing even when there are no items and nothing is displayed.
		showing = true;
		int itemCount = items.size();
		if (itemCount >= 1) {
			// While a popup exists, a repeated show does nothing; call dismiss first to rebuild.
			if (popup == null) {
				// Determine whether we are in landscape or portrait mode
				Display display = ((WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				// Orientation comes from comparing the display width and height, not from
				// configuration.
				boolean landscape = display.getWidth() > display.getHeight();

				View popupView = inflater.inflate(R.layout.custom_menu, null);
				popup = new PopupWindow(popupView,
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						false);
				popup.setAnimationStyle(android.R.style.Animation_Dialog);
				// The popup takes two thirds of the display width.
				popup.setWidth(display.getWidth() * 2 / 3);
				popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
				int columns = (landscape) ? landscapeColumns : portraitColumns;
				// Ceiling division, e.g. 7 items in 3 columns gives 3 rows; fewer items than
				// columns gives one row.
				if (itemCount < columns) {
					currentRows = 1;
				} else {
					currentRows = itemCount / columns;
					if (itemCount % columns != 0) {
						currentRows++;
					}

				}
				
				TableLayout tl = (TableLayout) popupView
						.findViewById(R.id.custom_menu_table);
				// Clears rows left over in the inflated table before adding new ones.
				tl.removeAllViews();
				for (int i = 0; i < currentRows; i++) {
					TableRow row = new TableRow(context);
					row.setLayoutParams(new WindowManager.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
					// The last row stops at the final item, so it may be shorter than the others.
					for (int j = 0; (j < columns)
							&& (((i * columns) + j) < itemCount); j++) {
						final MenuItem2 item = items.get((i * columns) + j);
						View convertView = inflater.inflate(
								R.layout.custom_menu_item, null);
						TextView caption = (TextView) convertView
								.findViewById(R.id.custom_menu_item_caption);
						caption.setText(item.getTitle());
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener runs before the optional dismiss; a null listener
								// throws here.
								listener.onItemSelected(item);
								if (dismissOnSelect) {
									dismiss();
								}
							}
						});
						row.addView(convertView);
					}
					tl.addView(row);
				}
			}
		}
	}

	/**
	 * Dismisses the popup menu. All properties are retained so that the menu
	 * may be re-displayed later without specifying them again.
	 */
	public synchronized void dismiss() {
		// Dropping the popup makes the next show rebuild it from the current items and columns.
		showing = false;
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
}
