package KernelNetwork;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import javax.net.ssl.SSLSocketFactory;

// One SSL connection to the framework on this machine, serving every command.
public class RAIDSocket {
    private final Socket socket;
    private final DataInputStream in;

    public RAIDSocket(int port) throws IOException {
        // The default factory uses the javax.net.ssl trust and key store set by the caller.
        socket = SSLSocketFactory.getDefault().createSocket("localhost", port);
        in = new DataInputStream(socket.getInputStream());
    }

    // Sends the 60-byte header and the data length it gives; the reply's data replaces the
    // packet's.
    public void processCommand(byte[] header, NetworkDataPacket packet) throws IOException,
            VivaldiFrameworkProtocolErrorException {
        OutputStream out = socket.getOutputStream();
        out.write(header, 0, 60);
        out.write(packet.getDataBuffer(), 0, lengthField(header));
        out.flush();
        byte[] reply = new byte[60];
        in.readFully(reply);
        int status = NetworkToJavaConverter.byteArrayToInt(Arrays.copyOfRange(reply, 52, 56));
        if (status != 0) {
            throw new VivaldiFrameworkProtocolErrorException("Command " +
                    NetworkToJavaConverter.byteArrayToInt(header) + " failed with status " + status);
        }
        byte[] data = new byte[lengthField(reply)];
        in.readFully(data);
        packet.setDataBuffer(data);
    }

    public void close() throws IOException {
        socket.close();
    }

    // Bytes 56-59 of a header hold the length of the data that follows it.
    public static int lengthField(byte[] header) {
        return NetworkToJavaConverter.byteArrayToInt(Arrays.copyOfRange(header, 56, 60));
    }
}
