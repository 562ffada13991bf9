/*
 * Stand-in for the framework service, which can't be had here: it keeps the registry of clients
 * and answers VivaldiHeartbeat's commands on port 3071 (SSL).
 * java -cp target/classes Framework.Network.FrameworkServer [remote-ip ...]
 */
package Framework.Network;

import KernelNetwork.RAIDSocket;

import SASKernel.ClientInfo;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLServerSocketFactory;

public class FrameworkServer {
    private static final ArrayList<ClientInfo> clients = new ArrayList<ClientInfo>();
    private static int nextId = 1;

    // Each argument is a client already registered from another machine.
    public static void main(String[] args) throws Exception {
        for (String ip : args) {
            ClientInfo remote = new ClientInfo();
            remote.setWWN(ip + ":0:" + nextId++);
            clients.add(remote);
        }
        // The key store that VivaldiHeartbeat trusts, made here when it is missing.
        File keys = new File(System.getProperty("user.dir"), "vivaldikeys");
        for (String store : new String[] {"trustStore", "keyStore"}) {
            System.setProperty("javax.net.ssl." + store, keys.getPath());
            System.setProperty("javax.net.ssl." + store + "Password", "KEYSTORE_PASSWORD");
        }
        if (!keys.exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "3650",
                    "-keystore", keys.getPath(), "-storepass", "KEYSTORE_PASSWORD")
                    .inheritIO().start().waitFor();
        }
        ServerSocket server = SSLServerSocketFactory.getDefault().createServerSocket(3071);
        new Thread(() -> {
            while (true) {
                try {
                    Socket connection = server.accept();
                    new Thread(() -> serve(connection)).start();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    // Serves commands until the client closes the connection.
    private static void serve(Socket connection) {
        try {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            while (true) {
                byte[] header = new byte[60];
                in.readFully(header);
                byte[] data = new byte[RAIDSocket.lengthField(header)];
                in.readFully(data);
                byte[] reply = handle(header, data);
                // An unknown command gets status 1 and no data.
                NetworkToJavaConverter.intToByteArray(reply == null ? 1 : 0, header, 52);
                reply = reply == null ? new byte[0] : reply;
                NetworkToJavaConverter.intToByteArray(reply.length, header, 56);
                connection.getOutputStream().write(header);
                connection.getOutputStream().write(reply);
            }
        }
        catch (IOException ex) {
            // The client closed the connection.
        }
    }

    // Returns the reply's data, or null for an unknown command.
    private static synchronized byte[] handle(byte[] header, byte[] data) {
        int command = NetworkToJavaConverter.byteArrayToInt(header);
        String sender = NetworkPacket.convertByteArrayToWWNString(Arrays.copyOfRange(header, 4, 28));
        System.out.println("Command " + command + " from " + sender);
        if (command == 257 || command == 268) {
            ClientInfo client = new ClientInfo(data, 0);
            client.setWWN(sender.substring(0, sender.lastIndexOf(':') + 1) + nextId++);
            clients.add(client);
            return NetworkPacket.convertWWNStringToByteArray(client.getWWN());
        }
        if (command == 260) {
            byte[] list = new byte[4 + clients.size() * 512];
            NetworkToJavaConverter.intToByteArray(clients.size(), list, 0);
            for (int i = 0; i < clients.size(); i++) {
                System.arraycopy(clients.get(i).getBytes(), 0, list, 4 + i * 512, 512);
            }
            return list;
        }
        if (command == 258) {
            String leaving = NetworkPacket.convertByteArrayToWWNString(data);
            clients.removeIf(client -> client.getWWN().equals(leaving));
            return new byte[0];
        }
        return null;
    }
}
