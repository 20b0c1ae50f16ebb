/*
 * Adapts an ad network to BaseAd. Loading initializes the SDK with the app id from the
 * credentials, then creates and loads a StartAppAd for the activity. That ad object is reused for
 * readiness and showing, and each load replaces it. Only load failure and display are forwarded,
 * to postAdError and postAdShown.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

public class StartAppStaticAd extends BaseAd {

    private final AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            postAdError();
        }
    };
    private final AdDisplayListener displayListener = new AdDisplayListener() {
        @Override
        public void adHidden(Ad ad) {

        }

        @Override
        public void adDisplayed(Ad ad) {
            postAdShown();
        }

        @Override
        public void adClicked(Ad ad) {

        }

        // A failed display posts nothing, so the callbacks hear neither shown nor error in that
        // case.
        @Override
        public void adNotDisplayed(Ad ad) {

        }
    };
    private StartAppAd ad;

    @Override
    public void loadAdInner(Activity activity) {
        StartAppSDK.init(activity, credentials.startAppAppId, false);
        // The field stays null until the first load, so showAdInner and isAdLoadedInner need a
        // prior load; BaseAd.isAdLoaded avoids calling the latter before one.
        ad = new StartAppAd(activity);
        ad.loadAd(eventListener);
    }

    @Override
    public void showAdInner(Activity activity) {
        ad.showAd(displayListener);
    }

    @Override
    public boolean isAdLoadedInner() {
        return ad.isReady();
    }

    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return credentials.startAppAppId != null;
    }

    @Override
    public AdNetworkType getType() {
        return AdNetworkType.STARTAPP;
    }
}
