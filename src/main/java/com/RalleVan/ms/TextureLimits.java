package com.RalleVan.ms;

/** The largest bitmap the hardware canvas can draw, as MaxTextureSizeLinearLayout recorded it. */
public class TextureLimits {
    /**
     * Zero until a hardware-accelerated draw sets them; a software draw leaves them as they are.
     */
    static int maxBitmapWidth;
    static int maxBitmapHeight;
}
