/*
 * Stand-in for the AdColony SDK: only what AdColonyVideoAd calls. No network is reached; a request
 * fills at once unless the app id or the zone is empty.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    static final Handler handler = new Handler(Looper.getMainLooper());
    private static String appId;

    /**
     * The zone ids are ignored here; AdColony's configure registers the zones an app may request.
     */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.appId = appId;
        return true;
    }

    public static boolean requestInterstitial(final String zoneId,
                                              final AdColonyInterstitialListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty() || zoneId.isEmpty()) {
                    listener.onRequestNotFilled(new AdColonyZone());
                } else {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                }
            }
        });
        return true;
    }
}
