package com.renlerel.transparentscreen.menu;

/**
 * Simple helper class to encapsulate custom menu item properties.
 * 
 * 
 */
public class MenuItem2 {
	private String title = null;
	private int group = -1;
	/**
	 * -1 stays the value until setOrder is called.
	 */
	private int order = -1;

	/**
	 * Sets this MenuItem's title.
	 * 
	 * @param title
	 *            The text to display for this item.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the MenuItem's title as set by setTitle().
	 * 
	 * @return The MenuItem title.
	 */
	public String getTitle() {
		// Null until setTitle is called.
		return title;
	}

	/**
	 * Sets the MenuItem's order.
	 * 
	 * @param order
	 *            The order of this MenuItem.
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Returns the MenuItem's order as set by setOrder().
	 * 
	 * @return The MenuItem's order.
	 */
	public int getOrder() {
		return order;
	}
}
