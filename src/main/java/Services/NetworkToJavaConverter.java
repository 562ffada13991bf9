/*
 * Writes and reads 4-byte big-endian ints; byteArrayToInt reads only an array's first four bytes
 * and throws on fewer.
 */
package Services;

import java.nio.ByteBuffer;

// Ints travel big-endian, as network byte order.
public class NetworkToJavaConverter {

    public static void intToByteArray(int value, byte[] buffer, int offset) {
        ByteBuffer.wrap(buffer, offset, 4).putInt(value);
    }

    public static int byteArrayToInt(byte[] buffer) {
        return ByteBuffer.wrap(buffer).getInt();
    }
}
