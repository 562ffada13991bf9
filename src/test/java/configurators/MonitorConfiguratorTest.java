/*
 * Drives MonitorConfigurator.invoke with access helpers backed by temporary XML files that hold
 * the monitor's configuration. One test finds the shown MainDialog, checks its rows, edits a
 * value, clicks Save and reads the file back. Another expects -1 for a wrong component kind, a
 * reply that is no config and a missing file. The third checks the name given by a handed-in
 * translator.
 */
package configurators;

import Framework.Configurator.ComponentAccessHelper;
import Framework.Configurator.ComponentDescriptor;
import Framework.Configurator.LoggedInServerInfo;

import configurators.monitorgui.gui.MainDialog;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonitorConfiguratorTest {
    /**
     * The refusal test differs from this kind only in its last number, 8 instead of 9.
     */
    private static final ComponentDescriptor MONITOR = new ComponentDescriptor(2, 0, 9);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void invokeShowsTheConfigurationAndSavesAnEditedValue() throws Exception {
        File monitor = monitorFile("<config><alert id=\"diskFailed\" value=\"mail\"/>" +
            "<alert id=\"fanStopped\" value=\"log\"/></config>");
        assertEquals(0, invoke(MONITOR, monitor));

        Container dialog = null;
        // MainDialog is non-modal, so invoke has returned 0 while the dialog still shows.
        for (Window window : Window.getWindows())
            if (window instanceof MainDialog && window.isShowing())
                dialog = ((MainDialog) window).getContentPane();
        // Component 0 is the scroll pane and component 1 the button panel, in the order MainDialog
        // adds them.
        JTable table = (JTable) ((JScrollPane) dialog.getComponent(0)).getViewport().getView();
        assertEquals("Disk failed", table.getValueAt(0, 0));
        assertEquals("mail", table.getValueAt(0, 1));
        // An alert with no English text shows its id.
        assertEquals("fanStopped", table.getValueAt(1, 0));

        table.setValueAt("page", 0, 1);
        JButton save = (JButton) ((Container) dialog.getComponent(1)).getComponent(0);
        assertEquals("Save", save.getText());
        save.doClick();
        String saved = new String(Files.readAllBytes(monitor.toPath()), "UTF-8");
        assertTrue(saved, saved.contains("<alert id=\"diskFailed\" value=\"page\"/>"));
    }

    @Test
    public void invokeRefusesAnotherKindAndAReplyThatIsNoConfig() throws Exception {
        assertEquals(-1, invoke(new ComponentDescriptor(2, 0, 8), monitorFile("<config/>")));
        assertEquals(-1, invoke(MONITOR, monitorFile("<status/>")));
        // A missing file makes the helper throw VKNotRespondingException, and the test expects
        // invoke to return -1 instead.
        assertEquals(-1, invoke(MONITOR, new File(folder.getRoot(), "missing.xml")));
    }

    // The console hands in an object of a public class.
    public static class French {
        public String translate(String key) {
            return "Moniteur";
        }
    }

    @Test
    public void customTranslationNamesTheConfigurator() {
        try {
            assertEquals("Moniteur",
                new MonitorConfigurator(new French()).getConfiguratorInfo().getName());
        } finally {
            // Internationalization keeps a handed-in object in a static field, so it would outlive
            // this test unless replaced.
            new MonitorConfigurator(null);
        }
    }

    private File monitorFile(String content) throws Exception {
        File monitor = folder.newFile();
        Files.write(monitor.toPath(), content.getBytes("UTF-8"));
        return monitor;
    }

    // Closes the modal exit message that a refusal shows.
    private static int invoke(ComponentDescriptor kind, File monitor) throws Exception {
        // The timer repeats every 200 ms on the event thread until stopped, so a modal dialog that
        // blocks invoke is closed and invoke can return.
        Timer closer = new Timer(200, e -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && ((JDialog) window).isModal() && window.isShowing())
                    window.dispose();
        });
        closer.start();
        try {
            return new MonitorConfigurator().invoke(new LoggedInServerInfo("localhost"),
                new ComponentAccessHelper[] {new ComponentAccessHelper(kind, monitor)}, null);
        } finally {
            closer.stop();
        }
    }
}
