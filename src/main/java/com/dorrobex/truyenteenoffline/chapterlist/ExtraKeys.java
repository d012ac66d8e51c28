/*
 * Shared keys for preference files, preference entries and fragment arguments; writers and readers
 * must use the same constant, so renaming a value orphans data already saved under the old one.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

public class ExtraKeys {
    public static String PREFS_NAME = "pre_truyentuoiteen";
    public static String CATEGORY_CAT_ID_KEY = "category_cat_id";
    public static String CATEGORY_NAME_KEY = "category_name";
    public static String STORY_TITLE_KEY = "story_title";
    public static String STORY_ID_KEY = "story_id";
    public static String ITEMS_CHAPTER_KEY = "items_chapter";
    public static String ITEMS_CHAPTER_POSITION_KEY = "items_chapter_position";
    public static String FLAG_FIRST_APP_KEY = "flag_first_app";
    public static String MY_FIRST_TIME_KEY = "my_first_time";
    public static String ALL_CHAPTER_KEY = "all_chapter";
}
