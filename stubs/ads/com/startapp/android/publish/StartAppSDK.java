/*
 * Stand-in for the StartApp SDK: only what StartAppStaticAd calls. It keeps the app id that ads
 * load with; no network is reached.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    static String appId;

    /**
     * returnAds is ignored here; StartApp uses it to turn on return ads.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
