/*
 * Keeps the main screen it was built with and finishes that activity on any click, whichever view
 * was tapped.
 */
package com.dorrobex.truyenteenoffline;

import android.view.View;

/**
 * OK of the exit dialog: closes the app by finishing the main screen.
 */
class ExitConfirmListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ExitConfirmListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view) {
        mainActivity.finish();
    }
}
