/*
 * Adapts an ad network to BaseAd through its singleton publisher object. Loading fetches that
 * object, initializes it with the app id and registers the listener. Readiness and playback are
 * delegated to the object. Ad start posts shown and an unavailable ad posts an error; the other
 * events are ignored.
 */
package us.telmemex.sdk.interstitial;

import android.app.Activity;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Credentials;

public class VungleVideoAd extends BaseAd {

    /**
     * Null until the first load; both showAdInner and isAdLoadedInner use it.
     */
    private VunglePub vunglePub;
    private final EventListener listener = new EventListener() {
        @Override
        public void onVideoView(boolean b, int i, int i1) {

        }

        @Override
        public void onAdEnd(boolean b, boolean b1) {

        }

        @Override
        public void onAdStart() {
            postAdShown();
        }

        @Override
        public void onAdUnavailable(String s) {
            postAdError();
        }

        @Override
        public void onAdPlayableChanged(boolean b) {

        }
    };

    @Override
    public void loadAdInner(Activity activity) {
        vunglePub = VunglePub.getInstance();
        vunglePub.init(activity, credentials.vungleAppId);
        vunglePub.addEventListeners(listener);
    }

    @Override
    public void showAdInner(Activity activity) {
        vunglePub.playAd();
    }

    @Override
    public boolean isAdLoadedInner() {
        return vunglePub.isAdPlayable();
    }

    @Override
    public boolean isCredentialsExists(Credentials credentials) {
        return credentials.vungleAppId != null;
    }

    @Override
    public AdNetworkType getType() {
        return AdNetworkType.VUNGLE;
    }
}
