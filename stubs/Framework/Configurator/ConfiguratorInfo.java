// Stand-in for the console's description of a plug-in, which can't be had here.
package Framework.Configurator;

public class ConfiguratorInfo {
    private final String name;

    public ConfiguratorInfo(String name, String version, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
