/*
 * Moves bytes between arrays and streams, and always closes the stream it is given, whether the
 * copy succeeds or fails.
 */
package us.telmemex.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Writes all bytes and closes the stream, so the request body is complete.
     */
    public static void copy(byte[] bytes, OutputStream out) throws IOException {
        try {
            out.write(bytes);
            out.flush();
        } finally {
            // Closing in finally releases the stream even after a failed write, while the write's
            // exception is still the one thrown.
            closeSilently(out);
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] copyToByteArray(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 only at end of stream; a read may return fewer than 4096 bytes, so
            // only count bytes are written.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            closeSilently(in);
        }
    }

    /**
     * Null is allowed; a failure to close is only logged.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Swallowed, so a close failure never replaces the copy's result or exception.
                Logger.e("can't close stream", e);
            }
        }
    }
}
