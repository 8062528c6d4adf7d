package com.RalleVan.ms;

import android.content.Context;
import android.widget.Toast;

public class Market331340 {

	public void runIntent(Context context) {
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market331340_sublink);
        if (AppLinkUtils.isAmazonStore()) {
            // Amazon market
            String amazonPath = AppLinkUtils.toAmazonPath(sublink);

            // An empty converted path cannot form a link, so only a toast is shown.
            if (amazonPath.length() > 0) {
                String appUrl = "amzn://apps/" + amazonPath;
                String webUrl = "http://www.amazon.com/gp/mas/dl/" + amazonPath;
                AppLinkUtils.openWithFallback(context, appUrl, webUrl);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (AppLinkUtils.isAlternateStore()) {
            // Alternate store
            String storeLink = AppLinkUtils.getAlternateStoreLink(context, sublink);
            // A null or empty alternate link does nothing, without a message.
            if (storeLink != null && !storeLink.equals("")) {
                AppLinkUtils.openWithFallback(context, storeLink, storeLink);
            }
        } else {
            // Google Play
            String marketUrl = "market://" + sublink;
            String webUrl = "";
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                webUrl = "http://play.google.com/store/apps/";
            } else if (sublink.startsWith("dev?")) {
                webUrl = "https://play.google.com/store/apps/";
            } else {
                webUrl = "http://play.google.com/store/";
            }
            webUrl += sublink;
            AppLinkUtils.openWithFallback(context, marketUrl, webUrl);
        }

    }
}
