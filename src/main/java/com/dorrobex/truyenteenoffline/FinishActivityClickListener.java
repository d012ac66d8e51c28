/*
 * Click handler that finishes the SubCategoryActivity it was given, closing that screen whenever
 * the bound view is tapped.
 */
package com.dorrobex.truyenteenoffline;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final SubCategoryActivity activity;

    FinishActivityClickListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
