package Services;

// The data part of a command; the reply's data replaces it.
public class NetworkDataPacket {
    private byte[] dataBuffer;

    public NetworkDataPacket() {
        this(new byte[0]);
    }

    public NetworkDataPacket(byte[] dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public byte[] getDataBuffer() {
        return dataBuffer;
    }

    public void setDataBuffer(byte[] dataBuffer) {
        this.dataBuffer = dataBuffer;
    }
}
