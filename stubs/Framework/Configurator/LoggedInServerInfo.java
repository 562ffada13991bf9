// Stand-in for the console's logged-in server, which can't be had here.
package Framework.Configurator;

public class LoggedInServerInfo {
    private final String serverName;

    public LoggedInServerInfo(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }
}
