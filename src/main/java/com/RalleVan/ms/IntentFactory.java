package com.RalleVan.ms;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/** Puts links into the form that outside apps take. */
public class IntentFactory {

    private static final List<String> OPAQUE_SCHEMES = Arrays.asList("tel", "sms", "smsto", "mailto", "geo");

    /**
     * An opaque link written with // after its scheme (tel://123) loses the slashes; any other comes
     * back as it was. The code is the caller's and kept as given.
     */
    static Uri prepareUri(Uri uri, int code) {
        if (OPAQUE_SCHEMES.contains(uri.getScheme()) && uri.getSchemeSpecificPart().startsWith("//")) {
            return Uri.parse(uri.toString().replaceFirst("://", ":"));
        }
        return uri;
    }

    /** The link in the form an outside app opens: one with no scheme is taken as http. */
    static Uri convertUri(Uri uri) {
        return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri;
    }
}
