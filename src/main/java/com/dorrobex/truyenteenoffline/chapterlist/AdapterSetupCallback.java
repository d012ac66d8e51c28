package com.dorrobex.truyenteenoffline.chapterlist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellevan.adapter.ItemListAdapter;

/*
 * AdapterSetupCallback: once the chapter items are available, builds the
 * list adapter, shows the list and hides the progress bar.
 */
class AdapterSetupCallback implements Handler.Callback {

    final ChapterFragment2 fragment;

    AdapterSetupCallback(ChapterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // items are ready: fill and show the list
            case 0:
                // The adapter is created and filled before it is attached, so the list is never
                // shown without its items.
                fragment.adapter = new ItemListAdapter(fragment.getActivity());
                fragment.adapter.setItems(fragment.chapterItems);

                fragment.listView.setVisibility(View.VISIBLE);
                fragment.listView.setAdapter(fragment.adapter);

                fragment.listView.setOnItemClickListener(new ChapterItemClickListener(this));

                fragment.progressBar.setVisibility(View.GONE);

                break;
            default:
        }
        // Returns true for every what value, so messages other than 0 are treated as handled and
        // nothing else processes them.
        return true;
    }

}
