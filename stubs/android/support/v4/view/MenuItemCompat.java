// Stand-in for the support library's MenuItemCompat, which no registry here serves: hands on to the framework.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {

    /** Puts the item into its loading state: its action view is expanded. */
    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }

    /** Takes the item out of its loading state: its action view is collapsed. */
    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }
}
