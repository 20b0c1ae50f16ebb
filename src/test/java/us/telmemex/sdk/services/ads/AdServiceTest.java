/*
 * Tests AdService's preload and show across every ad network. It uses a TestSdk whose backend
 * can't be reached, so SHOW_AD and UNFILLED events land in the cache file, where the test reads
 * them. It also checks that failed networks are skipped until all have failed, then retried, and
 * that an ad cached before going offline stays cached but is neither reported loaded nor shown.
 * Load attempts are counted from Robolectric's log under the Adsetus tag.
 */
package us.telmemex.sdk.services.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import us.telmemex.sdk.TestSdk;
import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.model.EventType;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    /**
     * Each network's type and the credential keys it needs.
     */
    private static final String[][] NETWORKS = {
            {"ADCOLONY", "adcolonyAppId", "adcolonyAppZone"},
            {"APPLOVIN", "applovinAppId"},
            {"CHARTBOOST", "chartboostAppId", "chartboostAppSignature"},
            {"STARTAPP", "startAppAppId"},
            {"UNITY_ADS", "unityAdsAppId"},
            {"VUNGLE", "vungleAppId"},
    };

    @Test
    public void eachNetworkPreloadsAndItsShowIsReported() throws Exception {
        for (String[] network : NETWORKS) {
            TestSdk sdk = TestSdk.withoutBackend();
            // Pairs each key with a value: for CHARTBOOST this gives chartboostAppId=id-1 and
            // chartboostAppSignature=id-2.
            String[] credentials = new String[(network.length - 1) * 2];
            for (int i = 1; i < network.length; i++) {
                credentials[(i - 1) * 2] = network[i];
                credentials[(i - 1) * 2 + 1] = "id-" + i;
            }
            sdk.ads.setCredentials(TestSdk.credentials(credentials));

            sdk.ads.cacheAdIfNeeded();
            // 500 ms of looper time must be enough to load, and stays short of the 3000 ms load
            // timeout.
            TestSdk.idle(500);
            assertTrue(network[0], sdk.ads.isAdLoaded());

            sdk.ads.showAd();
            // Showing gives up the cached ad at once, before the looper runs.
            assertFalse(network[0], sdk.ads.isAdLoaded());
            TestSdk.idle(100);
            // The send fails without a backend, so the event stays in the cache, where
            // cachedEvents finds it.
            List<Event> events = sdk.cachedEvents();
            assertEquals(network[0], 1, events.size());
            assertEquals(EventType.SHOW_AD, events.get(0).eventType);
            assertEquals(AdNetworkType.valueOf(network[0]), events.get(0).adType);
            // Every TestSdk in this test shares the cache file, so deleting it keeps the next
            // network's count at one.
            assertTrue(sdk.cacheFile.delete());
        }
    }

    @Test
    public void failedNetworksAreExcludedUntilEachWasTriedOnce() throws Exception {
        TestSdk sdk = TestSdk.withoutBackend();
        // Empty ids give both networks credentials that don't load, as the assert below requires.
        sdk.ads.setCredentials(TestSdk.credentials("vungleAppId", "", "unityAdsAppId", ""));

        sdk.ads.cacheAdIfNeeded();
        TestSdk.idle(500);
        // One start load log entry per network: each was tried once.
        assertEquals(Arrays.asList(1, 1), loads("VungleVideoAd", "UnityVideoAd"));
        assertFalse(sdk.ads.isAdLoaded());

        // All failed, so the exclusions were cleared and a new attempt starts afresh.
        sdk.ads.cacheAdIfNeeded();
        TestSdk.idle(500);
        assertEquals(Arrays.asList(2, 2), loads("VungleVideoAd", "UnityVideoAd"));
    }

    @Test
    public void showWithNothingCachedReportsUnfilled() throws Exception {
        TestSdk sdk = TestSdk.withoutBackend();
        // No credentials at all, so no network can load.
        sdk.ads.setCredentials(TestSdk.credentials());

        sdk.ads.showAd();
        List<Event> events = sdk.cachedEvents();
        assertEquals(1, events.size());
        assertEquals(EventType.UNFILLED, events.get(0).eventType);
        assertEquals(null, events.get(0).adType);
    }

    @Test
    public void offlineAdColonyIsKeptButNotShown() throws Exception {
        TestSdk sdk = TestSdk.withoutBackend();
        sdk.ads.setCredentials(TestSdk.credentials("adcolonyAppId", "app", "adcolonyAppZone", "zone"));
        sdk.ads.cacheAdIfNeeded();
        TestSdk.idle(500);

        // Goes offline only after the AdColony ad has loaded.
        TestSdk.setOnline(false);
        assertFalse(sdk.ads.isAdLoaded());
        sdk.ads.showAd();
        TestSdk.idle(100);
        // Neither SHOW_AD nor UNFILLED is cached: the show does nothing while offline.
        assertTrue(sdk.cachedEvents().isEmpty());

        TestSdk.setOnline(true);
        // The ad counts as loaded again once online, so it was kept, not dropped.
        assertTrue(sdk.ads.isAdLoaded());
    }

    private static List<Integer> loads(String... ads) {
        Integer[] counts = new Integer[ads.length];
        for (int i = 0; i < ads.length; i++) {
            counts[i] = 0;
            // The log holds every entry of this test, so counts add up across rounds: 1 after the
            // first attempt, 2 after the second.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adsetus")) {
                if (item.msg.equals(ads[i] + " start load")) {
                    counts[i]++;
                }
            }
        }
        return Arrays.asList(counts);
    }
}
