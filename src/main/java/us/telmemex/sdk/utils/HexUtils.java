/*
 * Converts between byte arrays and hex strings, two characters per byte.
 */
package us.telmemex.sdk.utils;

public class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte, e.g. bytes 0x0A, 0xFF give "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed: 0xFF shifts to -1, and & 0x0F keeps 15,
            // giving f.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Reads two hex digits of either case per byte; "0aFF" gives 0x0A, 0xFF.
     */
    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last character, since length / 2 rounds down; a non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
