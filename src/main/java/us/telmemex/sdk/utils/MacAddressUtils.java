/*
 * Reads the hardware address of the interface named wlan0 and formats it as colon-separated
 * uppercase hex pairs. It returns null when there is no such interface, the interface has no
 * address, or an error occurs.
 */
package us.telmemex.sdk.utils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressUtils {

    public static String getMacAddress() {
        String result = null;

        try {
            List<NetworkInterface> networkInterfaceList =
                    Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaceList) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) {
                    // An interface without a hardware address ends the search with null.
                    return result;
                }

                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte adds two hex digits and a colon. For example, six bytes give 18
                    // characters, and 17 remain after the trailing colon is removed.
                    builder.append(String.format("%02X:", b));
                }

                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                result = builder.toString();
                break;
            }
        }
        catch (Exception e) {
            Logger.e("can't get mac address");
        }

        return result;
    }
}
