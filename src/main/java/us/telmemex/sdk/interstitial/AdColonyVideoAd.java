/*
 * Adapts an interstitial ad network to BaseAd. Loading configures the network with the app id and
 * zone from the credentials and requests an interstitial for that zone. The filled interstitial is
 * kept in a field, which is all isAdLoadedInner reports, and showing plays it once and then clears
 * it, so each show needs a new load. An unfilled request posts an error and opening posts shown,
 * both through BaseAd's callbacks.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

public class AdColonyVideoAd extends BaseAd {

    private AdColonyInterstitial ad;
    private final AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            // Storing the filled ad is the only readiness signal; nothing else sets this field
            // except the clear after a show.
            ad = adColonyInterstitial;
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            postAdError();
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            postAdShown();
        }
    };

    @Override
    public void loadAdInner(Activity activity) {
        AdColony.configure(activity, credentials.adcolonyAppId, credentials.adcolonyAppZone);
        AdColony.requestInterstitial(credentials.adcolonyAppZone, listener);
    }

    @Override
    public void showAdInner(Activity activity) {
        // Assumes a filled ad: the field is null before onRequestFilled and again after each show.
        ad.show();
        ad = null;
    }

    @Override
    public boolean isAdLoadedInner() {
        return ad != null;
    }

    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return credentials.adcolonyAppId != null && credentials.adcolonyAppZone != null;
    }

    @Override
    public boolean canShowWithoutNetwork() {
        return false;
    }

    @Override
    public AdNetworkType getType() {
        return AdNetworkType.ADCOLONY;
    }
}
