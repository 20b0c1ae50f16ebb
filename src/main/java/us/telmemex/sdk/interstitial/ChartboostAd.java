/*
 * Adapts an ad network to BaseAd through static SDK calls tied to one fixed location name. Loading
 * starts the SDK with the app id and signature, installs the delegate and forwards the activity's
 * create and start steps. It then caches an interstitial at that location, and readiness and
 * showing use the same location. The delegate forwards load failures and displays to BaseAd's
 * callbacks.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

public class ChartboostAd extends BaseAd {

    /**
     * Must be the same in cacheInterstitial, hasInterstitial and showInterstitial, or the
     * readiness check looks at a different cache.
     */
    private static final String LOCATION = "Default";

    private ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            postAdError();
        }

        @Override
        public void didDisplayInterstitial(String location) {
            postAdShown();
        }
    };

    @Override
    public void loadAdInner(Activity activity) {
        Chartboost.startWithAppId(activity, credentials.chartboostAppId, credentials.chartboostAppSignature);
        // The delegate is installed before the interstitial is cached, so the result of that cache
        // request reaches it.
        Chartboost.setDelegate(delegate);
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.cacheInterstitial(LOCATION);
    }

    @Override
    public void showAdInner(Activity activity) {
        Chartboost.showInterstitial(LOCATION);
    }

    @Override
    public boolean isAdLoadedInner() {
        return Chartboost.hasInterstitial(LOCATION);
    }

    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return credentials.chartboostAppId != null && credentials.chartboostAppSignature != null;
    }

    @Override
    public AdNetworkType getType() {
        return AdNetworkType.CHARTBOOST;
    }
}
