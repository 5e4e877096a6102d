package com;

/**
 * Class chứa các hằng số sử dụng xuyên suốt trong dự án
 *
 */

public class MyConstants {

    public static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static final int KEY_EXIT = 1;

    /**
     * Boxed and not final, so it can change at runtime. A null would throw when unboxed.
     */
    public static Boolean SHOW_INTERSTITIAL = true; // cho phép hiển thị quảng cáo toàn màn hình hay  ko
    public static Boolean SHOW_BANNER = true; // cho phép hiển thị quảng cáo banner hay ko

}
