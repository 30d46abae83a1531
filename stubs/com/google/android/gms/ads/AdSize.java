// Stands in for Mobile Ads AdSize: the size of a banner in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only two sizes are defined here; the public class has more, such as LEADERBOARD.
     */
    public static final AdSize BANNER = new AdSize(320, 50, "320x50_mb");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "300x250_as");

    private final int width;
    private final int height;
    private final String name;

    private AdSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    @Override
    public final String toString() {
        return name;
    }
}
