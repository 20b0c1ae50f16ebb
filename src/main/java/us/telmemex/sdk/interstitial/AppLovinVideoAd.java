/*
 * Adapts an ad network to BaseAd by getting its SDK instance for the app id in the credentials and
 * preloading one interstitial. Readiness is read back from the SDK's preload state rather than
 * kept here. Load failures reach postAdError. Shown is posted right after the show call, not from
 * a network callback.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

public class AppLovinVideoAd extends BaseAd {

    private final AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {

        }

        @Override
        public void failedToReceiveAd(int i) {
            postAdError();
        }
    };
    private AppLovinSdk appLovinSdk;

    @Override
    public void loadAdInner(Activity activity) {
        appLovinSdk = AppLovinSdk.getInstance(credentials.applovinAppId, new AppLovinSdkSettings(), activity);
        appLovinSdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, listener);
    }

    @Override
    public void showAdInner(Activity activity) {
        // No display listener is passed, so shown is posted directly on the next line.
        AppLovinInterstitialAd.show(appLovinSdk, activity, null);
        postAdShown();
    }

    @Override
    public boolean isAdLoadedInner() {
        // appLovinSdk is set only in loadAdInner; BaseAd.isAdLoaded checks initialized first, so
        // this line is not reached before a load.
        return appLovinSdk.getAdService().hasPreloadedAd(AppLovinAdSize.INTERSTITIAL);
    }

    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return credentials.applovinAppId != null;
    }

    @Override
    public AdNetworkType getType() {
        return AdNetworkType.APPLOVIN;
    }
}
