/*
 * Drives the Html158353 screen under Robolectric. Each test starts it from the launcher intent,
 * feeds links to the WebViewClient's shouldOverrideUrlLoading, then reads back the activity that
 * the shadow application recorded as started, or the latest toast once checkActivities makes
 * unresolved starts fail. Further tests cover menu refresh, load errors, back navigation, saved
 * state, geolocation, lifecycle, texture limits and the ad slot. The four fields hold the current
 * screen's controller, activity, WebView and client, and all four are replaced whenever start runs
 * again.
 */
package com.RalleVan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Html158353Test {
    private static final String PAGE2 = "file:///android_asset/Html158353/page2.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Html158353> controller;
    private Html158353 activity;
    private WebView webView;
    private WebViewClient client;

    /**
     * Builds the screen through setup, so create, start, resume and visible have all run before
     * the client is read.
     */
    private void start(Intent intent) {
        controller = Robolectric.buildActivity(Html158353.class, intent).setup();
        activity = controller.get();
        webView = activity.webView;
        client = shadowOf(webView).getWebViewClient();
    }

    @Before
    public void startFromLauncher() {
        // The launcher intent makes Html158353 the first screen, which
        // launcherShowsTitleAndStartPage relies on.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * True when the screen handled the link itself, false when it leaves the WebView to load it.
     */
    private boolean tap(String url) {
        return client.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Pops the next recorded start, so each call consumes one and gives null when none is left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void noApps() {
        // From here on, a start that no activity matches throws ActivityNotFoundException, which
        // is what drives the toast branches.
        shadowOf(app).checkActivities(true);
    }

    /** Leaves only a viewer of untyped links of the url's scheme. */
    private void onlyViewerFor(String url) {
        ComponentName viewer = new ComponentName("viewer", "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter names a scheme but no MIME type, so an intent that carries a type does not
        // match it.
        filter.addDataScheme(Uri.parse(url).getScheme());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // Called after the viewer is registered, so the viewer is the only activity that still
        // resolves.
        noApps();
    }

    private void assertToast(int textId, Object... args) {
        // Formats the text with args, so a string with a placeholder is compared after
        // substitution.
        assertEquals(activity.getString(textId, args), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherShowsTitleAndStartPage() {
        assertEquals(activity.getString(R.string.Html158353_activity_title), activity.getActionBar().getTitle());
        assertEquals("file:///android_asset/Html158353/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void telLinkDialsOnlyDialableCharacters() {
        // Spaces, parentheses and the dash are dropped while '+' is kept, which gives
        // tel:+15550109999.
        assertTrue(tap("tel:+1 (555) 010-9999"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550109999", dial.getDataString());
        noApps();
        // With no dialer the link is still consumed and a toast says why.
        tap("tel:123");
        assertToast(R.string.dialer_not_available);
    }

    @Test
    public void smsLinksOpenMessaging() {
        tap("sms:123");
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        // sms: is opened with ACTION_VIEW and smsto: with ACTION_SENDTO, as
        // AppLinkUtils.createIntent chooses by scheme.
        tap("smsto:123");
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        noApps();
        assertTrue(tap("sms:123"));
        assertToast(R.string.no_app_found_to_open_url);
    }

    @Test
    public void viewLinksGoToTheirAppOrTellWhyNot() {
        Object[][] cases = {
                {"mailto://a@b.c", "mailto:a@b.c", R.string.no_email_clients_configured},
                {"geo:0,0?q=Stockholm", "geo:0,0?q=Stockholm", R.string.no_app_found_to_open_map_location},
                {"market://details?id=x", "market://details?id=x", R.string.no_app_found_to_open_market_link},
                {"vnd.youtube:abc", "vnd.youtube:abc", R.string.no_app_found_to_open_url}};
        for (Object[] c : cases) {
            // Turns lenient starts back on, since the previous row's noApps left them strict.
            shadowOf(app).checkActivities(false);
            assertTrue(tap((String) c[0]));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(c[1], view.getDataString());
            noApps();
            tap((String) c[0]);
            assertToast((Integer) c[2]);
        }
    }

    @Test
    public void appLinksRunTheAppsEntries() {
        // An activity entry is started with the page as an extra, and starting that intent loads
        // the page from the app's asset folder.
        assertTrue(tap("andromo://Html158353/page2.html"));
        start(started());
        assertEquals(PAGE2, shadowOf(webView).getLastLoadedUrl());

        // An entry that is not an activity runs through runIntent; with the app's own sublink it
        // opens the app's details page.
        tap("andromo://Market331340");
        assertEquals("market://details?id=com.RalleVan.ms", started().getDataString());

        // An unknown entry is still consumed: nothing starts, and the toast quotes the link.
        assertTrue(tap("andromo://NoSuchEntry"));
        assertNull(started());
        assertToast(R.string.failed_to_open_url, "andromo://NoSuchEntry");
    }

    @Test
    public void aboutBlankReplaysHandledLinkOrReloadsPage() {
        // about:blank right after a handled link replays that link's intent.
        tap("tel:123");
        started();
        assertTrue(tap("about:blank"));
        assertEquals("tel:123", started().getDataString());

        // After a page the WebView loaded itself, about:blank reloads that page and starts
        // nothing.
        assertFalse(tap("https://example.com/a"));
        assertTrue(tap("about:blank"));
        assertNull(started());
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pagesStayInWebViewAndDownloadsGoToViewer() {
        // Web pages and bundled assets both return false, so the WebView loads them.
        assertFalse(tap("http://example.com/"));
        assertFalse(tap(PAGE2));
        assertNull(started());

        String file = "http://example.com/a.pdf";
        // A download is first sent out as a view intent typed with its MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1);
        assertEquals("application/pdf", started().getType());
        // With only an untyped viewer left, the typed intent fails and the file is opened again as
        // a plain view link with no type.
        onlyViewerFor(file);
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1);
        Intent opened = started();
        assertNull(opened.getType());
        assertEquals(file, opened.getDataString());
    }

    /** A context whose resources give the store sublink asked for. */
    private Context withSublink(final String sublink) {
        Resources res = activity.getResources();
        // Only Market331340_sublink is swapped; every other string still comes from the activity's
        // resources.
        final Resources sublinkRes = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market331340_sublink ? sublink : super.getString(id);
            }
        };
        return new ContextWrapper(activity) {
            // Returning itself keeps the swapped resources in place for code that reads
            // getApplicationContext.
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return sublinkRes;
            }
        };
    }

    @Test
    public void storeLinkFollowsDeviceAndSublink() {
        // Each row holds a sublink and the web page it falls back to when no store app opens it:
        // details and search use http, dev uses https.
        String[][] webFallbacks = {
                {"details?id=a", "http://play.google.com/store/apps/details?id=a"},
                {"dev?id=1", "https://play.google.com/store/apps/dev?id=1"},
                {"search?q=c", "http://play.google.com/store/search?q=c"}};
        for (String[] c : webFallbacks) {
            // Leaves only a viewer of the web link, so the store intent fails and the fallback is
            // what gets started.
            onlyViewerFor(c[1]);
            new Market331340().runIntent(withSublink(c[0]));
            assertEquals(c[1], started().getDataString());
        }

        // On an Amazon device the app link uses the amzn scheme, with the package as p.
        ShadowBuild.setManufacturer("Amazon");
        shadowOf(app).checkActivities(false);
        tap("andromo://Market331340");
        assertEquals("amzn://apps/android?p=com.RalleVan.ms", started().getDataString());
        onlyViewerFor("http://www.amazon.com/gp/mas/dl/android?s=7&showAll=1");
        // developer?id=7 becomes android?s=7&showAll=1 on Amazon's web page.
        new Market331340().runIntent(withSublink("developer?id=7"));
        assertEquals("http://www.amazon.com/gp/mas/dl/android?s=7&showAll=1", started().getDataString());
        // search has no Amazon path, so nothing starts and the market-link toast is shown.
        new Market331340().runIntent(withSublink("search?q=c"));
        assertNull(started());
        assertToast(R.string.unable_to_open_market_link);

        // On a Huawei device the details link goes to appmarket; with no app to take it, the
        // generic toast is shown.
        ShadowBuild.setManufacturer("Huawei");
        shadowOf(app).checkActivities(false);
        tap("andromo://Market331340");
        assertEquals("appmarket://details?id=com.RalleVan.ms", started().getDataString());
        noApps();
        tap("andromo://Market331340");
        assertNull(started());
        assertToast(R.string.no_app_found_to_open_url);
    }

    @Test
    public void refreshReloadsLastStartedPageAndShowsLoading() {
        // Refresh before any page has been tracked simply reloads the WebView.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        // While a page loads, the refresh item's action view is expanded, and it collapses once
        // the page finishes.
        client.onPageStarted(webView, PAGE2, null);
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(webView, PAGE2);
        assertFalse(refresh.isActionViewExpanded());
        // about:blank does not replace the last started page, so refresh loads PAGE2 again.
        client.onPageStarted(webView, "about:blank", null);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(PAGE2, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void menuMadeDuringLoadShowsLoading() {
        // Stops after create, so the page starts before the options menu exists; the menu made
        // later must still show loading.
        controller = Robolectric.buildActivity(Html158353.class).create();
        activity = controller.get();
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, PAGE2, null);
        controller.start().resume().visible();
        assertTrue(activity.refreshItem.isActionViewExpanded());
    }

    @Test
    public void failedPageOffersRetry() {
        // Only getUrl and isForMainFrame vary here; the other members return fixed values.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE2); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return ""; }
        };
        client.onPageStarted(webView, PAGE2, null);
        // A main-frame failure blanks the WebView and opens a dialog titled from the error code.
        client.onReceivedError(webView, request, error);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle());
        // Retry reloads the failed page once the main looper runs the posted work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE2, shadowOf(webView).getLastLoadedUrl());

        // The older error callback also opens a dialog; its cancel button closes it and leaves the
        // page blank.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE2);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        // Neither a failure of another url nor one that arrives while paused opens a new dialog,
        // so the latest dialog stays the same object.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "http://example.com/a.css");
        controller.pause();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE2);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    private void pressBack() {
        // A full key press, down and then up, as the system delivers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backStepsThroughHistoryThenLeaves() {
        // Back steps through history while the WebView can go back, and finishes the screen once
        // it can't.
        shadowOf(webView).setCanGoBack(true);
        pressBack();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenRestoresWebViewState() {
        // The history entry travels in the saved state and is restored into the new screen's
        // WebView.
        shadowOf(webView).pushEntryToHistory(PAGE2);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        controller = Robolectric.buildActivity(Html158353.class).setup(state);
        assertEquals(PAGE2, shadowOf(controller.get().webView).getLastLoadedUrl());
    }

    @Test
    public void geolocationIsRefusedAndNotRemembered() {
        // Starts as true so the test fails unless the callback is called with false for both.
        final boolean[] answer = {true, true};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, retain) -> {
                    answer[0] = allow;
                    answer[1] = retain;
                });
        assertFalse(answer[0]);
        assertFalse(answer[1]);
    }

    @Test
    public void lifecycleReachesWebViewAndDeadRendererIsDropped() {
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.resume();
        // Once the renderer is gone the WebView is destroyed; pause, resume and back must still
        // work afterwards, and back then finishes the screen.
        assertTrue(client.onRenderProcessGone(webView, null));
        assertTrue(shadowOf(webView).wasDestroyCalled());
        controller.pause().resume();
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startScreenShowsBarWithoutUp() {
        ActionBar bar = activity.getActionBar();
        assertTrue(bar.isShowing());
        // The first screen has no parent, so Up stays off even though the bar is shown.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void layoutRecordsTextureLimitsOfFirstHardwareDraw() {
        MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) webView.getParent();
        // A software canvas leaves the recorded limits unchanged.
        TextureLimits.maxBitmapWidth = 1;
        TextureLimits.maxBitmapHeight = 1;
        layout.onDraw(new Canvas());
        assertEquals(1, TextureLimits.maxBitmapWidth);
        // A hardware canvas records its limits, and the layout then sets willNotDraw.
        layout.onDraw(new Canvas() {
            public boolean isHardwareAccelerated() { return true; }
            public int getMaximumBitmapWidth() { return 4096; }
            public int getMaximumBitmapHeight() { return 2048; }
        });
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(2048, TextureLimits.maxBitmapHeight);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void bannerSlotStaysEmptyAndHidden() {
        // onDelayedAdLoad hides the slot again after it has been made visible, and adds no banner
        // to it.
        LinearLayout slot = activity.findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, slot.getVisibility());
        slot.setVisibility(View.VISIBLE);
        activity.onDelayedAdLoad();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }
}
