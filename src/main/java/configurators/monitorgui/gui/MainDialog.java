/*
 * Builds a non-modal dialog that shows each configuration entry as a row of alert text and
 * editable value. The constructor makes the dialog visible itself. On Save it copies the table's
 * values back into the ConfigData, writes them out with MessageFactory and sends the result
 * through the Communicator. Table rows are tied to ids only by index, so the rows must stay in the
 * order they were added.
 */
package configurators.monitorgui.gui;

import Framework.Configurator.LoggedInServerInfo;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.net.Communicator;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.MessageFactory;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the monitor's configuration, one row an alert, and saves the edited values.
 */
public class MainDialog extends JDialog {

    public MainDialog(final ConfigData config, AlertStrings alertStrings,
                      final Communicator communicator, Frame owner, LoggedInServerInfo server) {
        super(owner, Internationalization.translate("MonitorConfigurator") + " - " +
            server.getServerName(), false);
        // Copied once, so row i of the model always matches ids.get(i) when saving; no rows are
        // added or removed after the loop below.
        final List<String> ids = new ArrayList<String>(config.getIds());
        final DefaultTableModel model = new DefaultTableModel(new Object[] {
            Internationalization.translate("alert"), Internationalization.translate("value")}, 0) {
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (String id : ids) {
            // An alert with no text in the user's language shows its id.
            String text = alertStrings.getString(id);
            model.addRow(new Object[] {text == null ? id : text, config.getValue(id)});
        }
        final JTable table = new JTable(model);

        JButton save = new JButton(Internationalization.translate("save"));
        save.addActionListener(e -> {
            // A value still being typed counts too.
            if (table.isEditing())
                table.getCellEditor().stopCellEditing();
            // Copies every row back, edited or not, into the same ConfigData the caller passed in,
            // so that object holds the edits even when sending then fails.
            for (int row = 0; row < ids.size(); row++)
                config.setValue(ids.get(row), (String) model.getValueAt(row, 1));
            try {
                ByteArrayOutputStream toSend = new ByteArrayOutputStream();
                new MessageFactory().sendConfig(config, toSend);
                communicator.send(toSend.toString("UTF-8"));
                // The dialog closes only after send returns; on any exception it stays open and
                // shows the message, so the user can try again.
                dispose();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this,
                    Internationalization.translate("saveFailed") + ": " + ex.getMessage());
            }
        });
        JButton close = new JButton(Internationalization.translate("close"));
        close.addActionListener(e -> dispose());

        JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(close);
        add(new JScrollPane(table));
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }
}
