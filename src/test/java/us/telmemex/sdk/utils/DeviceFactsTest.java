/*
 * Checks three device helpers on the Robolectric host. LocationUtils must pick the last known fix
 * with the smallest accuracy radius across providers. MemInfoUtils must report /proc/meminfo's
 * MemTotal converted from kB to bytes. On a host without a GPU, OpenglUtils must return null, and
 * MacAddressUtils must give either null or colon-separated uppercase hex pairs.
 */
package us.telmemex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    @Test
    public void theMostAccurateLastFixOfAllProvidersWins() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS at 50 m and network at 10 m: the smaller radius is the better fix, so network must
        // win even though GPS is set first.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 50));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 10));

        Location best = LocationUtils.getBestLastKnownLocation(context);
        assertEquals(LocationManager.NETWORK_PROVIDER, best.getProvider());
    }

    @Test
    public void totalRamIsMemTotalInBytes() throws Exception {
        // Reads the same file the helper is expected to parse, so this test needs a host with
        // /proc/meminfo.
        Matcher memTotal = Pattern.compile("MemTotal:\\s+(\\d+) kB")
                .matcher(new String(Files.readAllBytes(Paths.get("/proc/meminfo"))));
        assertTrue(memTotal.find());

        // Converts kB to bytes; for example, MemTotal 16384 kB must give 16777216.
        assertEquals(Long.valueOf(Long.parseLong(memTotal.group(1)) * 1024), MemInfoUtils.getTotalRam());
    }

    @Test
    public void hostWithoutGpuGivesNoOpenglAndTheMacIsWellFormed() {
        assertNull(OpenglUtils.getOpenGLInfo());
        String mac = MacAddressUtils.getMacAddress();
        // The message argument shows the actual address on failure. The pattern needs at least one
        // pair and uppercase digits, so an empty or lowercase address fails.
        assertTrue(mac, mac == null || mac.matches("([0-9A-F]{2}:)*[0-9A-F]{2}"));
    }

    private static Location fix(String provider, float accuracy) {
        Location location = new Location(provider);
        location.setAccuracy(accuracy);
        // Both fixes get the current time, so only accuracy differs between them.
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
