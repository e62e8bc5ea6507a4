// Stands in for youth5201314 banner 1.4.x BannerConfig: our own code, written from the app's calls.
package com.youth.banner;

public class BannerConfig {
    /** banner style: round dots, one per image */
    public static final int CIRCLE_INDICATOR = 1;
    /** indicator gravity: centred at the bottom */
    public static final int CENTER = 6;
}
