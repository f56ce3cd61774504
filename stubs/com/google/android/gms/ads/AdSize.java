/*
 * Stand-in for the AdMob banner size (Google Mobile Ads), which can't be had here: a width and a
 * height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidthInPixels(float density) {
        return Math.round(width * density);
    }

    int getHeightInPixels(float density) {
        return Math.round(height * density);
    }
}
