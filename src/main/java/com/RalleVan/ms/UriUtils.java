package com.RalleVan.ms;

import android.net.Uri;

/** What Html158353 needs to know of a link. */
public class UriUtils {

    /** The app's own links: andromo://<Entry>[/<page>]. */
    static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /** The link as a person reads it, decoded. */
    static String getDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** A tel: link holding only the dialable characters of its number. */
    static Uri normalizePhoneUri(Uri uri) {
        // tel:+1 (555) 010-9999 keeps +15550109999; only digits and + * # , ; survive.
        String number = uri.getSchemeSpecificPart().replaceAll("[^0-9+*#,;]", "");
        // # is not in the allowed set, so it is encoded as %23 and can't start a fragment.
        return Uri.parse("tel:" + Uri.encode(number, "+*,;"));
    }

    /** The links that stay in the WebView: the app's bundled pages and about: pages. */
    static boolean isInternalUri(Uri uri) {
        // Only bundled assets match among file: links.
        return uri.toString().startsWith("file:///android_asset/") || "about".equals(uri.getScheme());
    }

    /** The text a toast shows for a display string. */
    static String toDisplayText(String displayString) {
        // Null gives an empty text rather than a toast of "null".
        return displayString == null ? "" : displayString.trim();
    }
}
