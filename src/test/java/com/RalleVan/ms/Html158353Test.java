package com.RalleVan.ms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Html158353Test {
    private ActivityController<Html158353> controller;
    private Html158353 activity;
    private WebView webView;

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(Html158353.class, intent).setup();
        activity = controller.get();
        webView = activity.webView;
    }

    @Before
    public void startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void launcherShowsTitleAndStartPage() {
        assertEquals(activity.getString(R.string.Html158353_activity_title), activity.getActionBar().getTitle());
        assertEquals("file:///android_asset/Html158353/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
