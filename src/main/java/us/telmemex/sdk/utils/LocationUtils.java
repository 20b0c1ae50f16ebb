/*
 * Picks the most accurate cached fix across all location providers, without requesting a new one.
 */
package us.telmemex.sdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationUtils {

    public static Location getBestLastKnownLocation(Context context) {
        Location result = null;

        try {
            LocationManager manager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                List<String> providers = manager.getAllProviders();
                for (String provider : providers) {
                    Location location = manager.getLastKnownLocation(provider);
                    // A lower getAccuracy means a smaller error radius, so a fix of 20 replaces
                    // one of 50. Providers with no fix are skipped.
                    if (location != null &&
                            (result == null || location.getAccuracy() < result.getAccuracy())) {
                        result = location;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("can't get location", e);
            // Any failure, such as a SecurityException from a missing permission, returns null
            // even if an earlier provider already gave a fix.
            return null;
        }

        return result;
    }
}
