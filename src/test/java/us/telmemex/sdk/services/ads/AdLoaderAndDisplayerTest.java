/*
 * Tests the timeouts of AdLoader and AdDisplayer with a SilentAd. Each must report an error
 * exactly at its timeout in looper time, not a millisecond before. AdLoader must also refuse a
 * second load while one is running.
 */
package us.telmemex.sdk.services.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.telmemex.sdk.TestSdk;
import us.telmemex.sdk.interstitial.BaseAd;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderAndDisplayerTest {

    /**
     * Built without setup(); the tests only need an Activity to pass along.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final List<BaseAd> errors = new ArrayList<>();
    /**
     * Only errors are recorded, so a reported success would leave the list empty and fail the
     * timeout asserts.
     */
    private final AdLoader.Callback callback = new AdLoader.Callback() {
        @Override
        public void onAdLoaded(BaseAd ad) {
        }

        @Override
        public void onAdLoadError(BaseAd ad) {
            errors.add(ad);
        }
    };

    @Test
    public void loadWithoutResultTimesOut() {
        AdLoader loader = new AdLoader(1000, 100);
        BaseAd ad = new SilentAd();
        loader.loadAd(activity, ad, callback);

        // With a 1000 ms timeout, 999 ms must not fire it and the next 1 ms must, which pins the
        // timeout to the first constructor argument.
        TestSdk.idle(999);
        assertTrue(errors.isEmpty());
        TestSdk.idle(1);
        assertEquals(Collections.singletonList(ad), errors);
        // After the timeout the loader is free for another load.
        assertFalse(loader.isAdLoading());
    }

    @Test(expected = IllegalStateException.class)
    public void secondLoadWhileOneRunsThrows() {
        AdLoader loader = new AdLoader(1000, 100);
        loader.loadAd(activity, new SilentAd(), callback);
        // The looper was not idled, so the first load is still running and this call throws.
        loader.loadAd(activity, new SilentAd(), callback);
    }

    @Test
    public void showWithoutShownCallbackTimesOut() {
        final List<BaseAd> showErrors = new ArrayList<>();
        BaseAd ad = new SilentAd();
        new AdDisplayer(1000).showAd(activity, ad, new AdDisplayer.Callback() {
            @Override
            public void onAdShown(BaseAd ad) {
            }

            @Override
            public void onAdShowError(BaseAd ad) {
                showErrors.add(ad);
            }
        });

        TestSdk.idle(999);
        assertTrue(showErrors.isEmpty());
        TestSdk.idle(1);
        assertEquals(Collections.singletonList(ad), showErrors);
    }
}
