/*
 * Plugs a monitor GUI into the configurator framework. It advertises one component, and on invoke
 * it checks that the first helper's component matches groups 0 and 9, sends an XML request through
 * a communicator built on that helper, and parses the reply into configuration data. It then loads
 * alert strings for the default locale and opens the main dialog. Each failed step shows a
 * translated exit message and returns -1, while success returns 0.
 */
package configurators;

import Framework.Configurator.ComponentAccessHelper;
import Framework.Configurator.ComponentDescriptor;
import Framework.Configurator.ConfiguratorInfo;
import Framework.Configurator.ConfiguratorInterface;
import Framework.Configurator.LoggedInServerInfo;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.gui.Internationalization;
import configurators.monitorgui.gui.MainDialog;
import configurators.monitorgui.net.Communicator;
import configurators.monitorgui.net.WrappedCommunicator;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.MessageFactory;
import configurators.monitorgui.xml.parser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import javax.swing.JOptionPane;

public class MonitorConfigurator implements ConfiguratorInterface {
    /**
     * Group numbers that getComponentList advertises and that invoke requires of the descriptor of
     * helpers[0].
     */
    private static final int MajorNumber = 0;
    private static final int MinorNumber = 9;
    private static final String alertStringsFile = "alertStrings.xml";
    private static final String alertStringsDir = "Common";
	

    /**
     * Owner of the exit dialog; null until invoke sets it.
     */
    private Component parent = null;

    /**
     * Create new instance of the MonitorConfigurator, with no custom
     * Internationalization method
     */
    public MonitorConfigurator() {
    }

    /**
     * Create new instance of the MonitorConfigurator, with a custom
     * Internationalization method
     * @param obj The custom method loader
     */
    public MonitorConfigurator(Object obj) {
        Internationalization.loadInternationalizationMethod(obj);
    }

    public ComponentDescriptor[] getComponentList(){
        ComponentDescriptor[] theMonitor = new ComponentDescriptor[1];
        theMonitor[0] = new ComponentDescriptor(
            2,
            MajorNumber, MinorNumber
        );
        return theMonitor;
    }

    public ConfiguratorInfo getConfiguratorInfo() {
        return new ConfiguratorInfo(
            Internationalization.translate("MonitorConfigurator"),
            "0.1",
            Internationalization.translate("MonitorConfigurator")
        );
    }

    /**
     * Show gracious exit message
     */
    private void gracefulExit() {
        // The same translated text serves as both title and message.
        JOptionPane.showMessageDialog(
            parent,
            Internationalization.translate("gracefulExit"),
            Internationalization.translate("gracefulExit"),
            JOptionPane.PLAIN_MESSAGE
        );
    }

    public int invoke (LoggedInServerInfo server, ComponentAccessHelper []helpers, Container parent)
        throws VKNotRespondingException, VKInvalidOperationException , VKOperationFailedException {
		

        System.out.println("Monitor GUI invoked...");
        this.parent = parent;
        boolean good_situation = true;

        // Only helpers[0] is checked and used; any other helpers are ignored.
        if(helpers.length == 0)
            good_situation = false;
        else {
            ComponentDescriptor candidate = helpers[0].getComponentDescriptor();
            if(candidate.getMajorGroup() != MajorNumber)
                good_situation = false;
            if(candidate.getMinorGroup() != MinorNumber)
                good_situation = false;
        }

        if(! good_situation){
            gracefulExit();
            return -1;
        }

        // Build the request message.
        MessageFactory messageFactory = new MessageFactory();
		ByteArrayOutputStream toSend = new ByteArrayOutputStream();
        // The request is written into the byte stream, and toString later decodes it with the
        // platform default charset.
        messageFactory.sendRequest(toSend);

        // Create a communicator which allows us to make network calls
        Communicator theCommunicator = new WrappedCommunicator(helpers[0]);

        // Send and wait for information
        // first generate the XML configuration data
        ConfigData theConfig;

        try {

			// The reply is re-encoded as UTF-8 before parsing, and any exception from sending or
			// parsing ends in the exit dialog.
			String result = theCommunicator.send(toSend.toString());
			parser p = new parser();
			p.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
			theConfig = p.getConfig();

            // A parse that yields no configuration counts as a failure.
            if(theConfig == null) {
                gracefulExit();
                return -1;
            }
		} catch (Exception e){
            gracefulExit();
			return -1;
		}

		// now load the alert strings
		FileInputStream in = null;
		AlertStrings ts = null;

		// used for guessing which language the client is in
		String localPath;

		// Chinese adds the country, giving for example zh-CN, while other languages use only the
		// language code, such as fr.
		if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()))
			localPath = Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();
		else
			localPath = Locale.getDefault().getLanguage ();

		String alertStringsPath = alertStringsDir + File.separator + "Languages" + File.separator + localPath  + File.separator + alertStringsFile;

		System.out.println(alertStringsPath);
		// A missing locale file falls back to the en directory; if the en file is also missing,
		// opening it below fails.
		if (! new File(alertStringsPath).exists())
			alertStringsPath = alertStringsDir + File.separator + "Languages" + File.separator + "en" + File.separator + alertStringsFile;
		System.out.println(localPath);
		System.out.println(alertStringsPath);
		try {
			in = new FileInputStream(alertStringsPath);
			ts = new AlertStrings(in);
		} catch (Exception e) {
			System.out.println("AlertStrings Path not found...");
            gracefulExit();
			return -1;
		}

        // parent is cast to Frame, so a container that is not a Frame throws ClassCastException
        // here.
        new MainDialog(theConfig, ts, theCommunicator, (Frame) parent, server);
        return 0;
    }

    /**
     * Holds no resources to release and always reports 0.
     */
    public int shutdown(){
        return 0;
    }

}
