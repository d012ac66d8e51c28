/*
 * Background task that fills the fragment's category list, then sends message 0 so its handler
 * updates the views on the main thread.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

class CategoryLoader implements Runnable
{
	final CategoryFragment fragment;
	
	CategoryLoader(CategoryFragment categoryFragment)
	{
		fragment = categoryFragment;
	}
	
	public void run()
	{
		fragment.loadCategories("story.data");
		fragment.handler.sendEmptyMessage(0);
	}
}
