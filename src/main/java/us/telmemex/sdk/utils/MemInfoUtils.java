/*
 * Reads total memory from /proc/meminfo and converts it to bytes. It returns null if the file
 * can't be read or no MemTotal line is found.
 */
package us.telmemex.sdk.utils;

import java.io.RandomAccessFile;

public class MemInfoUtils {

    public static Long getTotalRam() {
        Long result = null;

        RandomAccessFile reader = null;
        try {
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");

                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal")) {
                        // A line like "MemTotal: 2048 kB" splits into the value 2048 and the unit
                        // kB, which gives 2048 * 1024 = 2097152 bytes.
                        String content = line.split(":")[1].trim();
                        String units = content.split(" ")[1];
                        result = Long.valueOf(content.split(" ")[0]);
                        // Units are compared case-insensitively; an unrecognized unit leaves the
                        // number unscaled.
                        if ("kb".equalsIgnoreCase(units)) {
                            result *= 1024;
                        }
                        else if ("mb".equalsIgnoreCase(units)) {
                            result *= 1024;
                            result *= 1024;
                        }
                        else if ("gb".equalsIgnoreCase(units)) {
                            result *= 1024;
                            result *= 1024;
                            result *= 1024;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e("can't get total ram", e);
            }
        } finally {
            // This runs after the catch, so closing is attempted whether parsing succeeded or
            // failed.
            StreamUtils.closeSilently(reader);
        }

        return result;
    }
}
