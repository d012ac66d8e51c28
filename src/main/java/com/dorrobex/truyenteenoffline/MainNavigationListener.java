/*
 * Handles taps in MainActivity's navigation drawer. Each menu id is tested in its own if, so at
 * most one branch matches a given item. Reading replaces the content frame with a fresh
 * CategoryFragment, and the bookmark item asks the activity to open the saved chapter. Two items
 * open store pages through market URIs, one sends email through EmailHelper, and the exit item
 * asks the activity for its exit dialog.
 */
package com.dorrobex.truyenteenoffline;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;

import com.app.util.EmailHelper;
import com.dorrobex.truyenteenoffline.chapterlist.CategoryFragment;

class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity mainActivity;

    MainNavigationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    // Handles a selected navigation drawer item
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_read_book) {
            // Each tap creates a new fragment, and that fragment's first view creation starts a
            // fresh category load from the database.
            mainActivity.categoryFragment = new CategoryFragment();
            mainActivity.getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, mainActivity.categoryFragment).commit();
            mainActivity.setTitle(R.string.category_name);
        }

        if (id == R.id.nav_book_mark) {
            mainActivity.openBookmarkedChapter();
        }

        if (id == R.id.nav_author) {
            try {
                Intent searchIntent = new Intent(Intent.ACTION_VIEW);
                // Searches the store for apps listed under the dev_name string; startActivity
                // throws when no installed app handles the market scheme, and the catch below only
                // logs that.
                searchIntent.setData(Uri.parse("market://search?q=pub:" + mainActivity
                        .getString(R.string.dev_name)));
                mainActivity.startActivity(searchIntent);
            } catch (Exception searchException) {
                Log.d("AppLog", searchException.getMessage());
            }
        }

        if (id == R.id.nav_review) {
            try {
                String packageName = mainActivity.getPackageName();
                Intent reviewIntent = new Intent(Intent.ACTION_VIEW);
                reviewIntent.setData(Uri.parse("market://details?id=" + packageName));
                mainActivity.startActivity(reviewIntent);
            } catch (Exception reviewException) {
                Log.d("AppLog", reviewException.getMessage());
            }
        }

        if (id == R.id.nav_email) {
            try {
                // Any exception thrown while preparing or starting the email is only logged, so
                // the drawer still closes.
                EmailHelper.sendEmail(mainActivity);
            } catch (Exception emailException) {
                Log.d("AppLog", emailException.getMessage());
            }
        }

        if (id == R.id.nav_exit) {
            mainActivity.showExitDialog();
        }

        ((DrawerLayout) mainActivity.findViewById(R.id.drawer_layout))
                .closeDrawer(GravityCompat.START);

        // The drawer is closed above for every item, handled or not; returning true tells
        // NavigationView the selection was handled, so the item is shown as selected.
        return true;
    }
}
