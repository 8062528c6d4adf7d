package com.RalleVan.ms;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: sets the screen's layout and its action bar, whose Up the framework
 * takes to the parent named in the manifest.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Null when the window's theme has no action bar; then neither visibility nor Up is set.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            // Up appears only where isParentReachable says so; the start screen shows the bar
            // without it.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /** Called when ads that were held back may load now. */
    public void onDelayedAdLoad() {
    }

    public static class ParentNavigator {
        /** True only when the manifest names a parent for the activity. */
        public boolean canReachParent(Activity activity, String style) {
            return activity.getParentActivityIntent() != null;
        }
    }
}
