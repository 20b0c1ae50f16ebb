/*
 * Stand-in for the AppLovin SDK's ad service: a load fills at once unless the SDK key is empty.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLovinAdService {

    /**
     * The error code a load with an empty SDK key reports.
     */
    private static final int NO_SDK_KEY = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sdkKey;
    private final Map<AppLovinAdSize, AppLovinAd> preloadedAds = new HashMap<>();

    AppLovinAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sdkKey.isEmpty()) {
                    listener.failedToReceiveAd(NO_SDK_KEY);
                } else {
                    AppLovinAd ad = new AppLovinAd();
                    preloadedAds.put(size, ad);
                    listener.adReceived(ad);
                }
            }
        });
    }

    public boolean hasPreloadedAd(AppLovinAdSize size) {
        return preloadedAds.containsKey(size);
    }

    /**
     * Hands out the preloaded ad of that size once, or null.
     */
    public AppLovinAd takePreloadedAd(AppLovinAdSize size) {
        return preloadedAds.remove(size);
    }
}
