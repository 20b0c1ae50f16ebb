/*
 * Receives the ad that reported being displayed, delivered on the UI thread by BaseAd.postAdShown.
 */
package us.telmemex.sdk.interstitial;

public interface AdDisplayCallback {
    void onAdShown(BaseAd ad);
}
