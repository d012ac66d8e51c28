package com.dorrobex.truyenteenoffline.chapterlist;

class StoryLoader implements Runnable
{
	final ChapterFragment2 fragment;
	
	StoryLoader(ChapterFragment2 chapterFragment2)
	{
		fragment = chapterFragment2;
	}
	
	/**
	 * Runs off the main thread. Message 0 tells the handler that chapterItems is filled.
	 */
	public void run()
	{
		fragment.loadStories("story.data");
		fragment.handler.sendEmptyMessage(0);
	}
}
