// Stand-in for the ad network's loader, which is not rebuilt: it serves no ads.
package com.RalleVan.ms;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.RalleVan.ms.ads.AdPlacement;

public class AdLoader {

    /** Serves no banner: the slot is left empty and hidden. */
    public static void loadBanner(Activity activity, LinearLayout layout, AdPlacement placement) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    /** No interstitial ever paused anything, so there is nothing to resume. */
    public static void onInterstitialDone() {
    }
}
