package com.RalleVan.ms;

import android.content.Context;
import android.widget.Toast;

public class Market331340 {

	/**
	 * Opens the configured store link through the installed store app first and a web URL second,
	 * picking the store from AppLinkUtils.
	 */
	public void runIntent(Context context) {
        String apiKey = context.getApplicationContext().getResources().getString(R.string.Market331340_sublink);
        if (AppLinkUtils.isAmazonStore()) {
            // Amazon market
            String transaction = AppLinkUtils.toAmazonPath(apiKey);

            // An empty Amazon path cannot form a link, so a toast is shown instead.
            if (transaction.length() > 0) {
                String url1 = "amzn://apps/" + transaction;
                String url2 = "http://www.amazon.com/gp/mas/dl/" + transaction;
                AppLinkUtils.openWithFallback(context, url1, url2);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (AppLinkUtils.isAlternateStore()) {
            // Alternate store
            String transaction = AppLinkUtils.getAlternateStoreLink(context, apiKey);
            if (transaction != null && !transaction.equals("")) {
                AppLinkUtils.openWithFallback(context, transaction, transaction);
            }
        } else {
            // Google Play
            String transaction1 = "market://" + apiKey;
            String transaction2 = "";
            if (apiKey.startsWith("details?") || apiKey.startsWith("developer?")) {
                transaction2 = "http://play.google.com/store/apps/";
            } else if (apiKey.startsWith("dev?")) {
                transaction2 = "https://play.google.com/store/apps/";
            } else {
                transaction2 = "http://play.google.com/store/";
            }
            transaction2 += apiKey;
            AppLinkUtils.openWithFallback(context, transaction1, transaction2);
        }

    }
}
