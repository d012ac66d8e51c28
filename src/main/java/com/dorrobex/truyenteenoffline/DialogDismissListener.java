/*
 * Click handler that dismisses the dialog it was built with; the MainActivity reference is stored,
 * but only the dialog is touched on click.
 */
package com.dorrobex.truyenteenoffline;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final MainActivity mainActivity;

    DialogDismissListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
