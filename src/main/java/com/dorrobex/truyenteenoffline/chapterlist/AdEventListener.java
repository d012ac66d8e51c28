/*
 * Item click handler for the category list that opens SubCategoryActivity for the tapped category,
 * reaching the fragment through the CancelDialogListener that created it.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrobex.truyenteenoffline.SubCategoryActivity;

class AdEventListener implements AdapterView.OnItemClickListener {

    final CancelDialogListener listener;

    AdEventListener(CancelDialogListener listener) {
        this.listener = listener;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(listener.fragment.getActivity(), SubCategoryActivity.class);
        // Passes the whole category list plus the tapped index, e.g. position 2 for the third row,
        // so the next screen picks the entry itself.
        intent.putExtra("items", listener.fragment.getItems());
        intent.putExtra("position", position);
        listener.fragment.getActivity().startActivity(intent);
    }
}
