/*
 * Shows bundled HTML pages in a WebView and sends links with special schemes out to other apps.
 * onCreate sets up the WebView's JavaScript, storage, cookie, zoom and download handling, then
 * loads a page under the asset folder, restored state or the default page.
 * ArchiveViewClient.handleUrl decides for each link whether the WebView loads it or an intent
 * takes it, and records lastUrl so an about:blank page can replay the last hand-off.
 * ArchiveChromeClient keeps a geolocation prompt in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers it. The loading flag and refreshItem let page callbacks and
 * menu creation agree on the spinner, whichever happens first, and homeUrl gives the retry dialog
 * and the refresh item their target.
 */
package com.RalleVan.ms;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.RalleVan.ms.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html158353 extends AndromoActivity {
	/**
	 * Position of this class in the activity_000_classes array, found in onCreate; it stays -1
	 * when no entry matches.
	 */
	int activityIndex = -1;
	WebView webView;
	private int unusedIndex = -1;
    private boolean resumed;
	/**
	 * When true, handleUrl opens every non-internal link in an outside app, and sms links go
	 * through that branch instead of launchUri; it starts false and nothing in this class assigns
	 * it.
	 */
	private boolean externalSchemesOnly = false;
	/**
	 * Last non-blank URL reported to onPageStarted; the retry dialog and the refresh item reload
	 * it.
	 */
	private String homeUrl;
    /**
     * True between onPageStarted and onPageFinished, so a menu built during a load can still show
     * the spinner.
     */
    private boolean loading = false;
    MenuItem refreshItem;
    /**
     * Gates both the WebView geolocation setting and the prompt handling; while false, every page
     * request for location is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Requested together under request code 1, the code onRequestPermissionsResult checks.
     */
    static private String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Drives four settings at once in onCreate: built-in zoom, zoom support, overview mode and
     * wide viewport.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, set while the runtime permission request is open and cleared
     * once onRequestPermissionsResult passes on the result.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
	/**
	 * Calls a public no-argument WebView method by name through reflection. Lookup, access and
	 * invocation errors are ignored, and nothing happens once webView is null, as it is after the
	 * render process is gone.
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			// Look up and call the WebView method by name
			try {
				Method webViewMethod = WebView.class.getMethod(method);
				webViewMethod.invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
    /**
     * Expands the refresh item's action view as a loading indicator; before the menu exists
     * refreshItem is null, and onCreateOptionsMenu catches up using loading.
     */
    protected final void showRefreshIcon() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html158353_activity_title);
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
    }
   	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	@Override
	protected boolean isParentReachable()
	{
        return navigationHelper.canReachParent(this, "material");
	}
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Matches the full class name against package name plus each entry; with package name
		// com.RalleVan.ms, the entry Html158353 matches com.RalleVan.ms.Html158353 and j becomes
		// the index.
		if (activityIndex == -1) {
			String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
			String activityName = this.getClass().getName();
			String packagePrefix = getPackageName() + ".";
			int count = classNames.length;
			for (int j = 0; j < count; j++) {
				// Check if this is the class we're looking for
				if (activityName.equals(packagePrefix
						+ classNames[j])) {
					activityIndex = j;
					break;
				}
			}
		}

        setToolbarTitle(R.string.Html158353_activity_title);

		// Set up CookieSyncManager
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ArchiveChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new ArchiveViewClient());

		// allow JavaScript execution
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets page scripts open windows without a user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Improved HTML5 support
		webView.getSettings().setDatabaseEnabled(true);
        // Points the HTML5 database store at the app's own databases directory, built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Cookie support
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content mode and per-WebView third-party cookie settings exist only from Lollipop
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,
                    true);
        }

        // Turn on plugin support
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Turn on zoom controls
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// enable file downloads
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
				// try to pass on mime type of file
				downloadIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(downloadIntent);
				} catch (android.content.ActivityNotFoundException e) {
					// Fall back to opening the URL directly
					AppLinkUtils
							.openUrl(webView.getContext(), url);
				}
			}
		});

		// Start loading page
		String webViewUrl = "";
		// The navigation extra is a path under the asset folder; getStringExtra gives null when it
		// is absent, which the check below treats like an empty path.
		Intent passedIntent = getIntent();
		if (passedIntent != null) {
			webViewUrl = passedIntent.getStringExtra("com.RalleVan.ms.NAVIGATION_PAGE");

		}
		// Without a path, a recreated activity gets back the WebView history saved in
		// onSaveInstanceState, and a fresh start loads the page named by the
		// Html158353_webview_content string.
		if (webViewUrl == null || webViewUrl.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Html158353_webview_content));
            }
		} else {
			webViewUrl = "file:///android_asset/Html158353" + webViewUrl;
			webView.loadUrl(webViewUrl);
		}

		// Setup ads
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // onPageStarted may fire before the menu exists, so a load already running shows its
        // spinner here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showRefreshIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }


	/**
	 * Handles the database quota and geolocation prompt callbacks for the WebView.
	 */
	final class ArchiveChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Double the estimated size for the new quota
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Three outcomes: the feature is off, so deny; both permissions are held, so allow;
            // otherwise the prompt is parked and the runtime permission flow decides later.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Html158353.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(Html158353.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // Kept in fields because the answer arrives in another callback; a new prompt
                    // before that answer replaces the stored pair.
                    geoCallback = callback;
                    geoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html158353.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Html158353.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Rationale dialog: OK starts the permission request, while Cancel or
                        // dismissing the dialog denies the page at once.
                        String rationale = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html158353.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Html158353.this).setMessage(rationale);
                        builder.setPositiveButton(android.R.string.ok, listener);
                        builder.setNegativeButton(android.R.string.cancel, listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        ActivityCompat.requestPermissions(Html158353.this, locationPermissions, 1);
                    }
                } else {
                    // retain is false, so the WebView asks again on the next request.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
	}

	/**
	 * Routes link navigation; lastUrl holds the URL last loaded or handed off, for replay when
	 * about:blank comes through.
	 */
	final class ArchiveViewClient extends WebViewClient {
		String lastUrl = "";

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String uriStr) {
			// Empty or null links are consumed so the WebView does not navigate.
			if (uriStr == null || uriStr.equals("")) {
				lastUrl = uriStr;
				return true;
			}
			Uri uri = Uri.parse(uriStr);
			return handleUrl(view, uri);
		}

        /**
         * API 24 and up deliver a request object; its Uri goes straight to handleUrl, skipping the
         * empty check of the string overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}
		/**
		 * Returns true when the link is consumed (sent to another app or redirected) and false to
		 * let the WebView load it. Checks run in a fixed order and the first match wins: app
		 * links, tel, sms, mailto, geo, market, vnd.youtube, external-only mode, the webkit asset,
		 * about:blank, then everything else.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriStr = uri.toString();
			
			// First look for links with external apps assigned
			if (UriUtils.isAppLink(uri)) {
				// A failed app link is still consumed; the user gets a toast naming it.
				boolean completed = AppLinkUtils.openAppLink(Html158353.this, uri);
				if (!completed) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.getDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
                // ACTION_DIAL fills in the dialer with the normalized number and does not place
                // the call; the link is consumed even when no dialer starts.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.normalizePhoneUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalSchemesOnly && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                // In case we somehow manage to load a Google Play link in our webview
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalSchemesOnly) {
                // Send the uri to an Intent for handling
                String convertedUriStr = null;
                Uri convertedUri = null;
                try {
                    // Internal uris keep loading in the webview
                    if (UriUtils.isInternalUri(uri)) {
                        lastUrl = uriStr;
                        return false;
                    }
                    convertedUri = IntentFactory.convertUri(uri);
                    convertedUriStr = convertedUri.toString();

                    try {
                        AppLinkUtils
                                .openUrl(view.getContext(), convertedUriStr);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = convertedUriStr;
                    return true;
                }

                catch (Exception e) {
                    // fall through and report the failure
                }

                // Show error
                if (UriUtils.isInternalUri(uri)) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.toDisplayText(UriUtils.getDisplayString(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if (convertedUri != null) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayString(convertedUri)),
                            Toast.LENGTH_SHORT).show();

                    lastUrl = convertedUriStr;
                    return true;
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uriStr;
                return true;
			} else if ("file:///android_asset/webkit/".equals(uriStr)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(uriStr)) {
				// Check the last URL launched from the webview to
				// decide where to go next
				uri = Uri.parse(lastUrl);
				boolean handledLastUrl = false;
				if (uri != null) {
					scheme = uri.getScheme();
					handledLastUrl = "andromo".equals(scheme)
							|| "tel".equals(scheme) || "mailto".equals(scheme)
							|| "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme)
                            || "sms".equals(scheme) || "smsto".equals(scheme);
				}
				if (handledLastUrl) {
					handleUrl(view, uri);
				} else {
                    view.loadUrl(lastUrl);
				}
				return true;
			} else {
				// Ordinary links are remembered and left to the WebView.
				lastUrl = uriStr;
				return false;
			}
		}
		/**
		 * Records the target as lastUrl before launching so an about:blank replay can find it.
		 * Returns true once the activity starts; on failure shows the given toast, none when
		 * toastTextId is 0, and returns false.
		 */
		private boolean launchIntent(String action, Uri uri, int toastTextId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true; // Success, exit now so we don't show an error
			} catch (Exception e) {

			}
			// Only here if there was an error, so show a message if needed
			if (toastTextId != 0) {
				Toast.makeText(getApplicationContext(), toastTextId,
						Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		/**
		 * Like launchIntent, but AppLinkUtils builds the intent from the scheme, and failure
		 * always shows the generic no-app toast.
		 */
		private boolean launchUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
					Intent intent = AppLinkUtils.createIntent(uri, scheme);
					startActivity(intent);
					return true;
			} catch (Exception e) {
			}
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                    Toast.LENGTH_SHORT).show();
            return false;
		}
		private void showRetryDialog(final WebView view, String failingUrl) {
			// Only a failure of homeUrl itself counts, so errors on other resources of the page
			// are ignored here. Loading about:blank replaces the error page, and onPageStarted
			// leaves homeUrl untouched for that URL, so Retry reloads the real page.
			if (homeUrl != null && homeUrl.equals(failingUrl)) {
				// Aborts navigation and displays retry dialog
				view.loadUrl("about:blank");
				// No dialog is built while the activity is paused or finishing; resumed is
				// maintained by onResume and onPause.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Html158353.this);
					alert.setTitle("No Internet connection");
					alert.setMessage("Please check your connection and try again.");
					alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (homeUrl != null) {
								view.loadUrl(homeUrl);
							}
						}
					});
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();
				}
			}
		}
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		@Override
		public void onPageFinished(WebView view, String url) {
            // Ends the loading state and collapses the spinner started in onPageStarted.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
			// Sync cookies
			CookieSyncManager.getInstance().sync();
			// Clear the intent history if needed
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skips about:blank so the retry target stays the page that failed.
			if (!url.equals("about:blank")) {
				// Record home URL for retry later
				homeUrl = url;
			}
            loading = true;
            showRefreshIcon();
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Older callback form; the failing URL goes straight to the homeUrl check.
			showRetryDialog(view, failingUrl);
		}
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view,
				WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			// This form can report failures of subresources too; the homeUrl comparison in
			// showRetryDialog limits the dialog to the page itself.
			showRetryDialog(view, request.getUrl().toString());
		}
		
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys the WebView and nulls the field; returning true reports the crash as
			// handled. The null checks in onKeyDown, the refresh item, invokeWebViewMethod,
			// onSaveInstanceState and onDestroy rely on this.
			if (webView != null) {
				webView.destroy();
                webView = null;
			}
			return true;
		}

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through WebView history while there is any; otherwise the activity's default
		// back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.refresh:
                if (webView != null) {
                    // Prefers homeUrl, so after an error has put about:blank up, refresh reloads
                    // the failed page rather than the blank one.
                    if (homeUrl != null) {
                        webView.loadUrl(homeUrl);
                    } else {
                        webView.reload();
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView, stops cookie syncing and clears resumed so no retry dialog appears
		// while in the background.
		invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers only a pending geolocation prompt under request code 1. Permission counts as
        // granted only when results are non-empty and all granted: GRANTED and DENIED gives false,
        // and an empty array from an interrupted request also gives false.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean permissionGranted = false;

            if (grantResults.length > 0) {
                permissionGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, permissionGranted, false);
            // Cleared so a later result cannot answer the same prompt twice.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (webView != null) {
            // Writes the WebView history into the bundle that onCreate restores when no navigation
            // path is passed.
            webView.saveState(savedInstanceState);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void setContentView() {
		// The layout must contain webView1 and contentAdLayout, both looked up in onCreate.
		setContentView(R.layout.webview_main);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
	}
    /**
     * One navigator shared by every instance, used by isParentReachable.
     */
    private static AndromoActivity.ParentNavigator navigationHelper = new AndromoActivity.ParentNavigator();
}
