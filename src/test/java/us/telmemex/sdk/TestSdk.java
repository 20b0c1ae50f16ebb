/*
 * Builds the service graph an app builds: an HTTP client, the API, an event service with a file
 * cache, and an ad service over all six ad networks. They all share one ConnectivityService and
 * one single-thread executor. Static helpers drive Robolectric: idle advances the main looper,
 * where ad load and show timeouts run, and setOnline swaps the shadowed active network.
 * credentials builds Credentials from name/value pairs. cachedEvents relies on the executor's FIFO
 * order to wait for earlier event tasks before reading the cache file.
 */
package us.telmemex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import us.telmemex.sdk.api.AdsetusApi;
import us.telmemex.sdk.api.Encryptor;
import us.telmemex.sdk.api.httpClient.HttpClient;
import us.telmemex.sdk.interstitial.AdColonyVideoAd;
import us.telmemex.sdk.interstitial.AppLovinVideoAd;
import us.telmemex.sdk.interstitial.BaseAd;
import us.telmemex.sdk.interstitial.ChartboostAd;
import us.telmemex.sdk.interstitial.StartAppStaticAd;
import us.telmemex.sdk.interstitial.UnityVideoAd;
import us.telmemex.sdk.interstitial.VungleVideoAd;
import us.telmemex.sdk.model.Credentials;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.services.ActivityHolder;
import us.telmemex.sdk.services.ads.AdDisplayer;
import us.telmemex.sdk.services.ads.AdLoader;
import us.telmemex.sdk.services.ads.AdService;
import us.telmemex.sdk.services.connectivity.ConnectivityService;
import us.telmemex.sdk.services.event.EventCache;
import us.telmemex.sdk.services.event.EventService;

/**
 * The SDK's classes joined as an app joins them, for tests run under Robolectric.
 */
public class TestSdk {
    public static final String APP_ID = "test-app";
    public static final String KEY = "000102030405060708090a0b0c0d0e0f";

    /**
     * All instances in one test share the Robolectric application, so they share the files dir and
     * thus the same cache file.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final ConnectivityService connectivity = new ConnectivityService(context);
    public final File cacheFile = new File(context.getFilesDir(), "events");
    /**
     * One thread with an unbounded queue runs tasks one at a time in submission order, which
     * cachedEvents relies on.
     */
    public final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    public final AdsetusApi api;
    public final EventService events;
    public final AdService ads;

    public TestSdk(String endpoint, SSLContext sslContext, String key) {
        // One attempt and no pause, so requests that fail end at once.
        HttpClient httpClient = new HttpClient(5000, 1, 0, sslContext,
                HttpsURLConnection.getDefaultHostnameVerifier());
        api = new AdsetusApi(APP_ID, endpoint, "1.0", httpClient, new Encryptor(key), connectivity);
        events = new EventService(api, executor, new EventCache(cacheFile), connectivity);
        ActivityHolder activityHolder = new ActivityHolder();
        // A fresh Activity, taken through setup, is given to the ad networks of each instance.
        activityHolder.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        List<BaseAd> networks = Arrays.asList(new AdColonyVideoAd(), new AppLovinVideoAd(),
                new ChartboostAd(), new StartAppStaticAd(), new UnityVideoAd(), new VungleVideoAd());
        // Load and show time out after 3000 ms of looper time, so the 500 ms idles in the tests
        // don't reach them.
        ads = new AdService(new AdLoader(3000, 100), new AdDisplayer(3000), events, connectivity,
                activityHolder, networks);
    }

    /**
     * An SDK whose backend can't be reached, so every event it sends ends in its cache.
     */
    public static TestSdk withoutBackend() throws Exception {
        // Nothing in this program listens on a port just found free, so connections fail before
        // any handshake, and the default SSL context is enough.
        return new TestSdk("https://localhost:" + freePort(), SSLContext.getDefault(), KEY);
    }

    public static int freePort() throws Exception {
        // Port 0 lets the OS pick any free port; the socket is closed on return, freeing that port
        // for the caller.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static Credentials credentials(String... namesAndValues) throws Exception {
        JSONObject json = new JSONObject();
        // Arguments alternate name and value: ("vungleAppId", "v") gives {"vungleAppId":"v"}; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return Credentials.fromJson(json);
    }

    public static void idle(long millis) {
        // Runs the main-looper tasks due within millis of simulated time, so timeouts fire without
        // real waiting: a 1000 ms timeout fires on idle(999) followed by idle(1).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is what makes the SDK report no network connection; the shadow
        // manager is app-wide, so the change reaches every instance.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Waits for the tasks submitted so far, then reads the cache file anew.
     */
    public List<Event> cachedEvents() throws Exception {
        // The empty task runs only after every task queued before it on the single thread, so
        // get() waits for earlier sends and caching; a new EventCache then reads what they wrote
        // to disk.
        executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(30, TimeUnit.SECONDS);
        return new EventCache(cacheFile).getEvents();
    }
}
