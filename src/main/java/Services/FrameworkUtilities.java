/*
 * Looks up this machine's address and tells whether a host text names this machine, giving null or
 * false when a lookup fails rather than throwing.
 */
package Services;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class FrameworkUtilities {

    // This machine's address as text, or null when it can't be looked up.
    public static String getLocalHostAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static boolean checkIfLocalAddress(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            // Local means loopback or bound to one of this machine's interfaces; getByName
            // resolves host names too.
            return address.isLoopbackAddress() ||
                   NetworkInterface.getByInetAddress(address) != null;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
