/*
 * Stand-in for the management console, which can't be had here: only its part in loading and
 * invoking the monitor configurator plug-in.
 * Start: java -cp target/classes Framework.Configurator.ConfiguratorHost monitor.xml
 */
package Framework.Configurator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class ConfiguratorHost {

    public static void main(String[] args) throws Exception {
        // Loaded by name, as the console loads a plug-in.
        final ConfiguratorInterface plugin = (ConfiguratorInterface)
            Class.forName("configurators.MonitorConfigurator").getDeclaredConstructor().newInstance();
        JFrame frame = new JFrame(plugin.getConfiguratorInfo().getName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                plugin.shutdown();
            }
        });
        frame.setSize(400, 300);
        frame.setVisible(true);

        // The monitor component (2, 0, 9) keeps its configuration in the given file.
        List<ComponentAccessHelper> helpers = new ArrayList<ComponentAccessHelper>();
        for (ComponentDescriptor kind : plugin.getComponentList()) {
            if (kind.getGroup() == 2 && kind.getMajorGroup() == 0 && kind.getMinorGroup() == 9)
                helpers.add(new ComponentAccessHelper(kind, new File(args[0])));
        }
        int result = plugin.invoke(new LoggedInServerInfo(InetAddress.getLocalHost().getHostName()),
            helpers.toArray(new ComponentAccessHelper[0]), frame);
        System.out.println("invoke returned " + result);
    }
}
