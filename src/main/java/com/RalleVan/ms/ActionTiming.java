package com.RalleVan.ms;

/** When InterstitialHelperBase runs its pending action. */
public final class ActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    /**
     * Only a close runs it; a failed ad leaves it waiting.
     */
    public static final int AFTER_CLOSE = 2;
    public static final int AFTER_CLOSE_OR_FAILURE = 3;
}
