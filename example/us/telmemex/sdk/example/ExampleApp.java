/*
 * Drives one full pass of the SDK from an app's side under Robolectric. It builds the HTTP client,
 * API, event service and ad service by hand, fetches ad-network credentials, watches connectivity,
 * uploads a device description, then preloads and shows an ad and waits for the event sends. The
 * services share one ConnectivityService, one single-thread executor and one event cache file. The
 * order matters: credentials reach the ad service before it caches anything, and the executor is
 * shut down only after the show, so queued event sends still run. Progress is printed as numbered
 * steps.
 */
package us.telmemex.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
import us.telmemex.sdk.model.device.Build;
import us.telmemex.sdk.model.device.Device;
import us.telmemex.sdk.model.device.Location;
import us.telmemex.sdk.model.device.Memory;
import us.telmemex.sdk.services.ActivityHolder;
import us.telmemex.sdk.services.ads.AdDisplayer;
import us.telmemex.sdk.services.ads.AdLoader;
import us.telmemex.sdk.services.ads.AdService;
import us.telmemex.sdk.services.connectivity.ConnectivityService;
import us.telmemex.sdk.services.event.EventCache;
import us.telmemex.sdk.services.event.EventService;
import us.telmemex.sdk.utils.LocationUtils;
import us.telmemex.sdk.utils.MacAddressUtils;
import us.telmemex.sdk.utils.MemInfoUtils;
import us.telmemex.sdk.utils.OpenglUtils;

/**
 * The app's part, with Robolectric as the Android host that gives it an Activity: it joins the
 * SDK's classes and uses them against the backend stand-in. Run by name, after
 * starting the backend as the README says: mvn -B -q test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * Each setting can be overridden with a -D system property; the defaults point at a backend on
     * localhost, and KEYSTORE is a path relative to the working directory.
     */
    private static final String BACKEND_URL = System.getProperty("adsetus.url", "https://localhost:8443");
    private static final String APP_ID = System.getProperty("adsetus.appId", "example-app");
    private static final String AES_KEY = System.getProperty("adsetus.key", "009e604a6e419cd6a010ed980eea3d8a");
    private static final String KEYSTORE = System.getProperty("adsetus.keystore", "stubs/backend/localhost.p12");

    @Test
    public void run() throws Exception {
        // setup() takes the Activity through create, start and resume, so the ad networks are
        // given a live Activity; the services take its application context instead.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity.getApplicationContext();

        final ConnectivityService connectivityService = new ConnectivityService(context);
        // The second argument is the number of attempts per request, as HttpClientTest shows with
        // three connections for three; the host-name verifier is the JDK default.
        HttpClient httpClient = new HttpClient(10000, 3, 1000, trustBackend(),
                HttpsURLConnection.getDefaultHostnameVerifier());
        // Every call checks connectivity first and, offline, throws IOException before any
        // request; the Encryptor key must match the key the backend was started with, or sending a
        // device fails with IOException, as AdsetusApiTest shows.
        AdsetusApi api = new AdsetusApi(APP_ID, BACKEND_URL, "1.0", httpClient,
                new Encryptor(AES_KEY), connectivityService);
        // One thread runs the event work in submission order; the same executor is drained at the
        // end before the cache is read.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Events that could not be delivered are kept in this file and counted at step 5.
        EventCache eventCache = new EventCache(new File(context.getFilesDir(), "events"));
        final EventService eventService = new EventService(api, executor, eventCache, connectivityService);
        ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.setActivity(activity);
        // The same instances go to AdService and are scanned at step 4, which is how the loaded
        // network is found.
        List<BaseAd> networks = Arrays.asList(new AdColonyVideoAd(), new AppLovinVideoAd(),
                new ChartboostAd(), new StartAppStaticAd(), new UnityVideoAd(), new VungleVideoAd());
        // AdLoader reports a load error after 30000 ms of main-looper time without a result, and
        // AdDisplayer reports a show error after 10000 ms without a shown callback, as
        // AdLoaderAndDisplayerTest shows with 1000 ms.
        final AdService adService = new AdService(new AdLoader(30000, 200), new AdDisplayer(10000),
                eventService, connectivityService, activityHolder, networks);

        // configure() throws IOException when offline or on a non-200 answer, which ends the run
        // here.
        Credentials credentials = api.configure().credentials;
        adService.setCredentials(credentials);
        System.out.println("1. credentials received: vungle " + credentials.vungleAppId
                + ", unity " + credentials.unityAdsAppId + ", chartboost " + credentials.chartboostAppId
                + ", adcolony " + credentials.adcolonyAppId + ", applovin " + credentials.applovinAppId
                + ", startapp " + credentials.startAppAppId);

        // Each reconnect flushes cached events and retries preloading, so work missed while
        // offline is caught up.
        connectivityService.init(new ConnectivityService.Callback() {
            @Override
            public void onNetworkConnected() {
                eventService.sendUndeliveredEvents();
                adService.cacheAdIfNeeded();
            }
        });
        System.out.println("2. connectivity watched, connected: " + connectivityService.isNetworkConnected());

        // Only some Device fields are set; fields left unset, such as imei, reach the backend as
        // JSON null.
        Device device = new Device();
        device.macAddress = MacAddressUtils.getMacAddress();
        device.memory = new Memory();
        device.memory.totalRam = MemInfoUtils.getTotalRam();
        device.opengl = OpenglUtils.getOpenGLInfo();
        // With no last known fix, location stays null and is not sent.
        android.location.Location fix = LocationUtils.getBestLastKnownLocation(context);
        if (fix != null) {
            device.location = new Location();
            device.location.latitude = fix.getLatitude();
            device.location.longitude = fix.getLongitude();
        }
        device.build = new Build();
        device.build.brand = android.os.Build.BRAND;
        device.build.manufacturer = android.os.Build.MANUFACTURER;
        device.build.model = android.os.Build.MODEL;
        // Runs on this thread and blocks until the backend answers; an exception here ends the
        // run.
        api.sendDevice(device);
        System.out.println("3. device sent: total ram " + device.memory.totalRam + ", mac "
                + device.macAddress + ", model " + device.build.model);

        // Does by hand what the reconnect callback does, for the network that is up now.
        eventService.sendUndeliveredEvents();
        adService.cacheAdIfNeeded();
        // Robolectric runs main-looper tasks only when told to, and ad loading completes there;
        // this polls up to 100 times at 100 ms, about 10 s of looper time, below the 30 s load
        // timeout.
        for (int i = 0; i < 100 && !adService.isAdLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If several networks report loaded, the last in list order wins; null means nothing
        // loaded in time.
        BaseAd loaded = null;
        for (BaseAd network : networks) {
            if (network.isAdLoaded()) {
                loaded = network;
            }
        }
        System.out.println("4. ad loaded: " + loaded);

        // With nothing loaded, showAd reports an UNFILLED event instead, as AdServiceTest shows;
        // the 500 ms idle lets the show's callbacks run.
        adService.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("   ad shown: " + loaded);

        // shutdown still runs every queued task; waiting up to 60 s for them means the count below
        // includes every send that failed.
        executor.shutdown();
        executor.awaitTermination(60, TimeUnit.SECONDS);
        System.out.println("5. events sent; undelivered in the cache: " + eventCache.getEvents().size());
    }

    /**
     * Trusts the backend stand-in's self-signed certificate, kept in its keystore.
     */
    private static SSLContext trustBackend() throws Exception {
        // The keystore serves only as a trust store: its certificates become the sole trust
        // anchors, so servers presenting other certificates are rejected.
        KeyStore keystore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keystore.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keystore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is sent, and null randomness takes the
        // default source.
        sslContext.init(null, trust.getTrustManagers(), null);
        return sslContext;
    }
}
