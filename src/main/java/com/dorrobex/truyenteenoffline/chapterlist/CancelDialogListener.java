/*
 * Handler callback for CategoryFragment that finishes the category screen on the main thread once
 * the loader thread sends message 0. It builds the list adapter over the fragment's items, swaps
 * the progress bar for the list and installs the item click handler. A first-time flag in shared
 * preferences then decides whether the continue-reading dialog is shown.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ellevan.adapter.ChapterListAdapter;

class CancelDialogListener implements Handler.Callback {
    final CategoryFragment fragment;

    CancelDialogListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public boolean handleMessage(Message message) {

        switch (message.what) {
            // Other message codes are ignored, though returning true still marks them as handled.
            default:
                break;
            case 0:
                fragment.adapter = new ChapterListAdapter(fragment.getActivity());
                fragment.adapter.setItems(fragment.items);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.listView.setAdapter(fragment.adapter);
                fragment.listView.setOnItemClickListener(new AdEventListener(this));
                fragment.progressBar.setVisibility(View.GONE);
                // A missing flag reads as true, so the first load after install also checks for a
                // saved bookmark.
                boolean isFirstTime = fragment.getActivity()
                        .getSharedPreferences(ExtraKeys.FLAG_FIRST_APP_KEY, Context.MODE_PRIVATE)
                        .getBoolean(ExtraKeys.MY_FIRST_TIME_KEY, true);
                Log.d("Comments", String.valueOf(isFirstTime));
                if (isFirstTime) {
                    Log.d("Comments", "First time");
                    // The flag is cleared before the dialog is shown, so it is offered once until
                    // ChapterFragment.saveBookmark sets the flag back to true.
                    fragment.getActivity()
                            .getSharedPreferences(ExtraKeys.FLAG_FIRST_APP_KEY, Context.MODE_PRIVATE).edit()
                            .putBoolean(ExtraKeys.MY_FIRST_TIME_KEY, false).commit();
                    fragment.showContinueReadingDialog();
                }
                break;
        }
        return true;
    }
}
