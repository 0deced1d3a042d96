/*
 * Reports the screen's shorter and longer side in pixels, which stay the same when the device
 * rotates; for example, 1080 by 1920 gives 1080 and 1920 in either orientation.
 */
package com.ralvovio;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewUtils {

    /**
     * 屏幕宽高中较短的一边，单位像素
     */
    public static int compareSmallScreenLength(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕宽高中较长的一边，单位像素
     */
    public static int compareBigScreenLength(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
