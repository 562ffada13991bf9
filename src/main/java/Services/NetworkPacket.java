/*
 * Turns a WWN into its fixed 24-byte form and back: longer text is cut at 24 bytes, shorter is
 * zero-padded, and decoding stops at the first zero byte.
 */
package Services;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// A WWN ("<ip>:<port>:<id>") travels as 24 ASCII bytes, zero-padded.
public class NetworkPacket {

    public static byte[] convertWWNStringToByteArray(String wwn) {
        return Arrays.copyOf(wwn.getBytes(StandardCharsets.US_ASCII), 24);
    }

    public static String convertByteArrayToWWNString(byte[] buffer) {
        int length = 0;
        while (length < buffer.length && buffer[length] != 0) {
            length++;
        }
        return new String(buffer, 0, length, StandardCharsets.US_ASCII);
    }
}
