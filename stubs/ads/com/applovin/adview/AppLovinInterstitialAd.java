/*
 * Stand-in for the AppLovin SDK's interstitial view: showing uses up the preloaded interstitial.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    public static void show(AppLovinSdk sdk, Context context, String placement) {
        sdk.getAdService().takePreloadedAd(AppLovinAdSize.INTERSTITIAL);
    }
}
