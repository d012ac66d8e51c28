/*
 * Click handler for the continue-reading dialog's cancel button; it only dismisses the dialog and
 * leaves the saved bookmark as it is.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.app.Dialog;
import android.view.View;

class CloseAppListener implements View.OnClickListener {

    final CategoryFragment fragment;
    final Dialog dialog;

    CloseAppListener(CategoryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
