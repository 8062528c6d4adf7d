package com.RalleVan.ms.ads;

/** Where on a screen an ad is placed. */
public enum AdPlacement {
    CONTENT
}
