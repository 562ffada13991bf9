/*
 * Parses the monitor component's XML reply into a ConfigData that getConfig returns. Call parse
 * first: getConfig gives null before that, and also after a reply whose root is not config.
 */
package configurators.monitorgui.xml;

import configurators.monitorgui.data.ConfigData;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the monitor component's reply.
 */
public class parser {
    private ConfigData config;

    public void parse(InputStream in) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
            .getDocumentElement();
        // Any other root than <config> is no configuration.
        config = null;
        if (!root.getTagName().equals("config"))
            return;
        config = new ConfigData();
        NodeList alerts = root.getElementsByTagName("alert");
        for (int i = 0; i < alerts.getLength(); i++) {
            Element alert = (Element) alerts.item(i);
            // Alerts at any depth count; a missing attribute reads as an empty string, and for a
            // repeated id the last value wins.
            config.setValue(alert.getAttribute("id"), alert.getAttribute("value"));
        }
    }

    public ConfigData getConfig() {
        return config;
    }
}
