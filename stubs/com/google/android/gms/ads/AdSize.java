package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size, in dp. Only the height is kept: the
 * placeholder banner fills its container's width.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeightInPixels(android.content.Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density);
    }
}
