/*
 * One static call builds the mail intent and fires it, using the activity both to read the two
 * string resources and to launch the intent.
 */
package com.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorrobex.truyenteenoffline.R;

/**
 * Opens the user's mail app on a message to the developer, with the app's name as subject.
 */
public class EmailHelper {

    public static void sendEmail(Activity activity) {
        // SENDTO with a mailto URI reaches only mail apps, and the address travels as the URI's
        // scheme-specific part.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", activity.getString(R.string.email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
