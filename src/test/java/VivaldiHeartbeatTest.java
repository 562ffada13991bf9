/*
 * Starts a FrameworkServer once in this JVM with one client registered from elsewhere, then runs
 * VivaldiHeartbeat's main and reads the control file it writes. The first test expects that
 * client's address line and one registered client; after command 258 removes it, it expects the
 * all-zero line. The second test expects an unknown command to come back as a protocol error.
 */
import Framework.Network.FrameworkServer;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelNetwork.RAIDSocket;

import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class VivaldiHeartbeatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // One client registered from another machine; 203.0.113.7 is only text in the registry.
    @BeforeClass
    public static void startFramework() throws Exception {
        FrameworkServer.main(new String[] {"203.0.113.7"});
    }

    @Test
    public void heartbeatWritesRemoteClientsOrNoneAndUnregisters() throws Exception {
        assertArrayEquals("203.0.113.7\r\n".getBytes(), heartbeat());
        // Only the remote client stays registered.
        assertEquals(1, new VivaldiHeartbeat().getClientList().length);

        send(258, NetworkPacket.convertWWNStringToByteArray("203.0.113.7:0:1"));
        assertArrayEquals("00.00.00.00\r\n".getBytes(), heartbeat());
    }

    @Test
    public void unknownCommandReachesTheCallerAsProtocolError() throws Exception {
        try {
            send(999, new byte[0]);
            fail();
        }
        catch (VivaldiFrameworkProtocolErrorException expected) {
        }
    }

    /**
     * Each run gets a fresh empty file, so the bytes read back are only what this run wrote.
     */
    private byte[] heartbeat() throws Exception {
        File control = folder.newFile();
        VivaldiHeartbeat.main(new String[] {control.getPath()});
        return Files.readAllBytes(control.toPath());
    }

    private static void send(int command, byte[] data) throws Exception {
        byte[] header = new byte[60];
        NetworkToJavaConverter.intToByteArray(command, header, 0);
        // Bytes 56-59 hold the data length that both sides read with RAIDSocket.lengthField; bytes
        // 4-27, which the server reads as the sender, stay zero.
        NetworkToJavaConverter.intToByteArray(data.length, header, 56);
        new RAIDSocket(3071).processCommand(header, new NetworkDataPacket(data));
    }
}
