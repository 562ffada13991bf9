/*
 * Runs one heartbeat against the framework: it registers over a socket on port 3071, fetches the
 * registered clients, sorts each client's WWN into local or remote by its leading IP, writes each
 * distinct remote IP as a CRLF line to a control file, and then unregisters. The calls must go
 * register, list, update, unregister, because registering stores the WWN the framework returns in
 * clientInfo and the later requests send that WWN. Every request is a 60-byte header plus a data
 * packet: a command int at offset 0, the source WWN at 4, the destination WWN at 28 (24 bytes
 * each) and the data length at 56. The control file name, the remote-IP count and list, and the
 * static client list are shared between generateHeartbeat and updateStatus. When clients exist but
 * none is remote, the file instead holds one fixed placeholder line.
 */
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelNetwork.RAIDSocket;

import SASKernel.ClientInfo;
import SASKernel.SASKernel_2;

import Services.FrameworkUtilities;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class VivaldiHeartbeat {

    /**
     * Status codes that updateStatus picks from a WWN's IP and then switches on; only the remote
     * code leads to a file write.
     */
    public static final int SYSTEM_LOCALLY_ACCESSED = 0;
    public static final int SYSTEM_REMOTELY_ACCESSED = 1;
    public static final int SYSTEM_NOT_ACCESSED = 2;
    /**
     * Path of the control file; main sets it from the first argument, and it must be set before
     * generateHeartbeat because both updateStatus and generateHeartbeat open it.
     */
    public String CONTROL_FILE_NAME;
    private SASKernel_2 kernel;
    /**
     * getClientList assigns this an empty array before its request, so generateHeartbeat always
     * sees a non-null array after that call.
     */
    private static ClientInfo[] clientList = null;
    private String frameworkWWN;
    private ClientInfo clientInfo;
    private RAIDSocket clientConnection;
    /**
     * Number of remote IPs written during this run; zero tells updateStatus to truncate the file
     * before its first write, and tells generateHeartbeat to write the placeholder.
     */
    private int connectedRemoteIPCount;
    /**
     * IP strings already written, so several clients on one host add only one line.
     */
    private ArrayList listOfRemoteClient;
    public static final String LOCAL_HOST_IP_ADDRESS = FrameworkUtilities.
            getLocalHostAddress();
    private static String FRAMEWORK_IP = LOCAL_HOST_IP_ADDRESS;
    private static String LOOPBACK_IP = "127.0.0.1";

    /**
     * Trust store and key store properties are set before the socket is created, so a default SSL
     * context built afterwards picks them up. Any exception is printed, and can leave
     * clientInfo or clientConnection null.
     */
    public VivaldiHeartbeat() {
        kernel = null;
        listOfRemoteClient = new ArrayList();
        try {
            System.setProperty("javax.net.ssl.trustStore",
                               System.getProperty("user.dir") +
                               File.separator +
                               "vivaldikeys");
            System.setProperty("javax.net.ssl.trustStorePassword", "KEYSTORE_PASSWORD");
            System.setProperty("javax.net.ssl.keyStore",
                               System.getProperty("user.dir") + File.separator +
                               "vivaldikeys");
            System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");
            clientInfo = new ClientInfo();
            // The socket uses the same port number that getframeworkWWN puts into the framework's
            // WWN.
            clientConnection = new RAIDSocket(3071);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //To get the framework's wwn
    private String getframeworkWWN() {
        // Builds the WWN as ip:port:0 text with port 3071, and uses the local host address only
        // when FRAMEWORK_IP is null; any exception yields null, which callers pass straight to the
        // WWN converter.
        try {
            if (FRAMEWORK_IP == null) {
                frameworkWWN = FrameworkUtilities.getLocalHostAddress() + ":" +
                        3071 + ":" + 0;
            }
            else {
                frameworkWWN = FRAMEWORK_IP + ":" +
                        3071 + ":" + 0;
            }
        }
        catch (Exception e) {
            frameworkWWN = null;
        }
        return frameworkWWN;
    }

    //To register with the framework
    private void registerWithFramework() throws IOException,
            VivaldiFrameworkProtocolErrorException {
        byte[] header = new byte[60];
        byte[] databuffer = null;

        // The command code depends on whether the framework address is non-local; a null
        // FRAMEWORK_IP takes the local branch.
        if (FRAMEWORK_IP != null &&
            !FrameworkUtilities.checkIfLocalAddress(FRAMEWORK_IP)) {
            NetworkToJavaConverter.intToByteArray(
                    268, header,
                    0);
        }
        else {
            NetworkToJavaConverter.intToByteArray(257,
                    header, 0);
        }
        // Setting client's WWN
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(
                FrameworkUtilities.getLocalHostAddress() + ":" + 0 + ":" + 0),
                         0,
                         header,
                         4,
                         24);

        // Setting framework's WWN
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(
                getframeworkWWN()), 0, header, 28,
                         24);
        // Declares 512 data bytes, matching the client-info buffer built below.
        NetworkToJavaConverter.intToByteArray(512,
                                              header,
                                              56);

        // Client info data buffer
        databuffer = new byte[512];
        // Zeroed before getBytes so the encoded record carries port 0, matching the middle field
        // of the client WWN above.
        clientInfo.setListenPort(0);
        // Copies exactly 512 bytes, so getBytes must return at least that many.
        System.arraycopy(clientInfo.getBytes(), 0, databuffer, 0,
                         databuffer.length);
        NetworkDataPacket nwDataPack = new NetworkDataPacket(databuffer);
        // processCommand fills nwDataPack with the reply, and the next line reads that reply's
        // data as the WWN the framework assigned.
        clientConnection.processCommand(header, nwDataPack);
        // get the WWN from the nwDataPack and set it in clientInfo
        clientInfo.setWWN(NetworkPacket.convertByteArrayToWWNString(nwDataPack.
                getDataBuffer()));
    }

    //To unregister with the framework
    private void unRegisterWithFramework() throws IOException {
        // Source WWN bytes 4 to 27 stay zero here; the client is named by its WWN in the data
        // packet instead.
        byte[] header = new byte[60];
        NetworkToJavaConverter.intToByteArray(
                258, header,
                0);
        byte[] bufToSend = NetworkPacket.convertWWNStringToByteArray(
                getframeworkWWN());
        byte[] databuffer = NetworkPacket.convertWWNStringToByteArray(clientInfo.
                getWWN());
        // Sets the framework's wwn as destination
        System.arraycopy(bufToSend, 0, header,
                         28,
                         24);
        // The data length is the converted WWN's length, not a fixed size.
        NetworkToJavaConverter.intToByteArray(databuffer.length, header,
                                              56);

        NetworkDataPacket nwDataPack = new NetworkDataPacket(databuffer);

        try {
            // A protocol error is only printed, so the socket still closes; an IOException
            // propagates and skips the close.
            clientConnection.processCommand(header, nwDataPack);
        }
        catch (VivaldiFrameworkProtocolErrorException e) {
            e.printStackTrace();
        }
        // Unregistering ends the heartbeat's use of the connection.
        clientConnection.close();
    }

    //To get the list of clients
    public ClientInfo[] getClientList() {
        byte[] header = new byte[60];
        // List clients command
        NetworkToJavaConverter.intToByteArray(260,
                                              header,
                                              0);
        // get client's wwn
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(clientInfo.
                getWWN()), 0, header,
                         4,
                         24);

        byte[] bufToSend = NetworkPacket.convertWWNStringToByteArray(
                getframeworkWWN());
        System.arraycopy(bufToSend, 0, header,
                         28,
                         24);
        // Declares zero data bytes, since this request carries only the header.
        NetworkToJavaConverter.intToByteArray(0, header,
                                              56);
        NetworkDataPacket nwDataPack = new NetworkDataPacket();
        // Reset before the request so that a failed call returns an empty array rather than the
        // previous list.
        clientList = new ClientInfo[0];
        try {
            clientConnection.processCommand(header, nwDataPack);
            // Allocate client list
            clientList = new ClientInfo[NetworkToJavaConverter.byteArrayToInt(nwDataPack.
                    getDataBuffer())];
            // The reply starts with a 4-byte client count followed by 512-byte records; with a
            // count of 3, the records start at offsets 4, 516 and 1028.
            for (int clientCount = 0; clientCount < clientList.length;
                         clientCount++) {
                clientList[clientCount] = new ClientInfo(nwDataPack.getDataBuffer(),
                        4 +
                        (clientCount * 512));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (VivaldiFrameworkProtocolErrorException e) {
            e.printStackTrace();
        }
        // If the request failed, this returns an empty list.
        return clientList;
    }

    public void updateStatus(String wwn) {
        // The IP is the text before the first colon; for an empty WWN it is the empty string.
        String ip = wwn.split(":")[0];
        int accessedStatus = SYSTEM_NOT_ACCESSED;

        if ((ip.equals(LOCAL_HOST_IP_ADDRESS)) ||
            (ip.equals(LOOPBACK_IP))) {
            accessedStatus = SYSTEM_LOCALLY_ACCESSED;
            System.out.println("LOCAL Registered client :: " + wwn);
        }
        else {
            System.out.println("REMOTE Registered client :: " + wwn);
            accessedStatus = SYSTEM_REMOTELY_ACCESSED;
        }
        // An empty WWN, which generateHeartbeat passes for an empty list, overrides the status
        // chosen above, so nothing is written.
        if (wwn.equals("")) {
            accessedStatus = SYSTEM_NOT_ACCESSED;
        }
        switch (accessedStatus) {
        case SYSTEM_LOCALLY_ACCESSED:
            break;
        case SYSTEM_REMOTELY_ACCESSED:
            try {
                // Each IP is written at most once per instance, checked against
                // listOfRemoteClient.
                if (!listOfRemoteClient.contains(ip)) {
                    try (RandomAccessFile ctrlFile = new RandomAccessFile(
                            CONTROL_FILE_NAME, "rw")) {
                        // The run's first ip replaces earlier runs' lines; each line ends in CRLF.
                        if (connectedRemoteIPCount == 0) {
                            ctrlFile.setLength(0);
                        }
                        // Seeks to the end so each line follows the ones written earlier in this
                        // run.
                        ctrlFile.seek(ctrlFile.length());
                        // writeBytes keeps only the low byte of each char.
                        ctrlFile.writeBytes(ip);
                        ctrlFile.writeBytes("\r\n");
                    }
                    // Counting after the write means clients on hosts A, A and B leave two lines,
                    // A then B, and a count of 2.
                    connectedRemoteIPCount++;
                    listOfRemoteClient.add(ip);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        case SYSTEM_NOT_ACCESSED:
            break;
        }
    }

    /**
     * Runs the whole heartbeat once; any exception that reaches this method is printed and ends
     * the run.
     */
    public void generateHeartbeat() {
        try {
                registerWithFramework();
                getClientList();
                // An empty list unregisters and returns. The control file and
                // connectedRemoteIPCount are left untouched.
                if (clientList.length < 1) {
                    updateStatus("");
                    unRegisterWithFramework();
                    return;
                }
                // Reset so that the first remote client truncates the control file before its line
                // is written.
                connectedRemoteIPCount = 0;
                for (int i = 0; i < clientList.length; i++) {
                    updateStatus(clientList[i].getWWN());
                }
                // Any exception thrown earlier skips unregistering.
                unRegisterWithFramework();
                if (connectedRemoteIPCount == 0) {
                    try (RandomAccessFile ctrlFile = new RandomAccessFile(
                                CONTROL_FILE_NAME, "rw")) {
                        // With no remote client, the file is emptied and holds only the line
                        // below. Otherwise, it holds this run's remote ips.
                        ctrlFile.setLength(0);
                        ctrlFile.seek(ctrlFile.length());
                        ctrlFile.writeBytes("00.00.00.00");
                        ctrlFile.writeBytes("\r\n");
                    }
                    catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        VivaldiHeartbeat vivaldiheartbeat = new VivaldiHeartbeat();
        // args[0] must be present; without it the array access throws before the heartbeat runs.
        vivaldiheartbeat.CONTROL_FILE_NAME = args[0];
        vivaldiheartbeat.generateHeartbeat();
    }
}
