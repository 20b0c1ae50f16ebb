/*
 * Adapts an ad network to BaseAd through its static API. Loading is only initialization with the
 * app id and listener, after which the SDK prepares ads itself and reports readiness. Playback
 * start posts shown and any SDK error posts an error; ready and finish events are ignored.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

public class UnityVideoAd extends BaseAd {

    private final IUnityAdsListener listener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String key) {

        }

        @Override
        public void onUnityAdsStart(String s) {
            postAdShown();
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // Every kind of SDK error, not only a failed load, reaches the load callback.
            postAdError();
        }
    };

    @Override
    public void loadAdInner(Activity activity) {
        // No ad object is kept here, so readiness always comes from UnityAds.isReady.
        UnityAds.initialize(activity, credentials.unityAdsAppId, listener);
    }

    @Override
    public void showAdInner(Activity activity) {
        UnityAds.show(activity);
    }

    @Override
    public boolean isAdLoadedInner() {
        return UnityAds.isReady();
    }

    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return credentials.unityAdsAppId != null;
    }

    @Override
    public AdNetworkType getType() {
        return AdNetworkType.UNITY_ADS;
    }
}
