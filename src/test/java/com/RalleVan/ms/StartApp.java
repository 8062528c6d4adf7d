/*
 * Starts whatever activity the launcher intent names, loading it by class name, and runs it
 * through setup. It then prints the activity's action bar title, the WebView's last loaded url and
 * each options menu title. Nothing is asserted, so the test fails only when start-up throws.
 */
package com.RalleVan.ms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's launcher activity in Robolectric and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.webView1);
        System.out.println("Page: " + shadowOf(webView).getLastLoadedUrl());
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
