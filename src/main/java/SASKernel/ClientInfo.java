/*
 * Converts one client's 512-byte registry record to and from a WWN string and a listen port, both
 * at fixed places, through the Services converters.
 */
package SASKernel;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.util.Arrays;

// One client's 512-byte record: the WWN in bytes 0-23, the listen port in 24-27, the rest zero.
public class ClientInfo {
    private String wwn = "";
    private int listenPort;

    public ClientInfo() {
    }

    /**
     * The buffer needs offset + 28 bytes; if it is shorter but offset still lies within it,
     * copyOfRange pads the missing bytes with zeros instead of failing.
     */
    public ClientInfo(byte[] buffer, int offset) {
        wwn = NetworkPacket.convertByteArrayToWWNString(
                Arrays.copyOfRange(buffer, offset, offset + 24));
        listenPort = NetworkToJavaConverter.byteArrayToInt(
                Arrays.copyOfRange(buffer, offset + 24, offset + 28));
    }

    public void setListenPort(int listenPort) {
        this.listenPort = listenPort;
    }

    public byte[] getBytes() {
        byte[] record = new byte[512];
        // The converter cuts a WWN to 24 bytes, so a long one can't spill into the port field.
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(wwn), 0, record, 0, 24);
        NetworkToJavaConverter.intToByteArray(listenPort, record, 24);
        return record;
    }

    public void setWWN(String wwn) {
        this.wwn = wwn;
    }

    public String getWWN() {
        return wwn;
    }
}
