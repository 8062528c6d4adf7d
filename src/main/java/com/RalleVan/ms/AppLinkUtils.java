package com.RalleVan.ms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Arrays;

/** Opens links in other apps, in the app's own entries and in the device's store. */
public class AppLinkUtils {

    /** Views the url in another app; throws ActivityNotFoundException when none takes it. */
    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Runs the app's own entry that andromo://<Entry>[/<page>] names: an activity is started with the
     * page, any other entry is run through its runIntent(Context). False when there is no such entry
     * or it can't run.
     */
    static boolean openAppLink(Activity activity, Uri uri) {
        String entry = uri.getHost();
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        // Only names listed in activity_000_classes reach Class.forName, so a link can start only
        // listed entries.
        if (entry == null || !Arrays.asList(classNames).contains(entry)) {
            return false;
        }
        try {
            // Entries are looked up in the app's own package, for example
            // com.RalleVan.ms.Market331340.
            Class<?> entryClass = Class.forName(activity.getPackageName() + "." + entry);
            if (Activity.class.isAssignableFrom(entryClass)) {
                Intent intent = new Intent(activity, entryClass);
                String page = uri.getPath();
                if (page != null && !page.equals("")) {
                    intent.putExtra("com.RalleVan.ms.NAVIGATION_PAGE", page);
                }
                activity.startActivity(intent);
            } else {
                // A non-activity entry needs a public no-argument constructor and a public
                // runIntent(Context).
                entryClass.getMethod("runIntent", Context.class)
                        .invoke(entryClass.getConstructor().newInstance(), activity);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The intent that opens messaging on the link. */
    static Intent createIntent(Uri uri, String scheme) {
        // Only smsto uses SENDTO; sms and every other scheme are viewed.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /** Views the first url, else the fallback, else tells that no app was found. */
    static void openWithFallback(Context context, String first, String fallback) {
        try {
            openUrl(context, first);
        } catch (ActivityNotFoundException e) {
            try {
                openUrl(context, fallback);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** An Amazon device, whose store stands in for Google Play. */
    static boolean isAmazonStore() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The Amazon store's path for a Google Play sublink, or "" when it has none. */
    static String toAmazonPath(String sublink) {
        // details?id=a gives android?p=a; developer?id=7 and dev?id=7 give android?s=7&showAll=1.
        if (sublink.startsWith("details?id=")) {
            return "android?p=" + sublink.substring("details?id=".length());
        } else if (sublink.startsWith("developer?id=")) {
            return "android?s=" + sublink.substring("developer?id=".length()) + "&showAll=1";
        } else if (sublink.startsWith("dev?id=")) {
            return "android?s=" + sublink.substring("dev?id=".length()) + "&showAll=1";
        }
        // Any other sublink, such as search?q=c, has no Amazon path.
        return "";
    }

    /** A device whose maker ships its own store instead of Google Play. */
    static boolean isAlternateStore() {
        // Case is ignored, so HUAWEI matches too.
        return "Huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** That store's link for the app that the sublink names, or "" when it names none. */
    static String getAlternateStoreLink(Context context, String sublink) {
        return sublink.startsWith("details?id=") ? "appmarket://" + sublink : "";
    }
}
