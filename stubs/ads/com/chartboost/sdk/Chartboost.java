/*
 * Stand-in for the Chartboost SDK: only what ChartboostAd calls. Caching a location fills it at
 * once unless the app id or signature is empty; no network is reached.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import com.chartboost.sdk.Model.CBError;

public class Chartboost {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> cachedLocations = new HashSet<>();
    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void cacheInterstitial(final String location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appId.isEmpty() || appSignature.isEmpty()) {
                    cachedLocations.remove(location);
                    delegate.didFailToLoadInterstitial(location,
                            CBError.CBImpressionError.INVALID_CREDENTIALS);
                } else {
                    // A fill sends nothing here, while Chartboost calls didCacheInterstitial on
                    // its delegate; only hasInterstitial shows it.
                    cachedLocations.add(location);
                }
            }
        });
    }

    public static void showInterstitial(final String location) {
        if (cachedLocations.remove(location)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    delegate.didDisplayInterstitial(location);
                }
            });
        }
    }

    public static boolean hasInterstitial(String location) {
        return cachedLocations.contains(location);
    }
}
