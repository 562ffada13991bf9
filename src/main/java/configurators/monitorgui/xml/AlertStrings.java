package configurators.monitorgui.xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The texts of the alerts in the user's language.
 */
public class AlertStrings {
    private final Map<String, String> texts = new HashMap<String, String>();

    public AlertStrings(InputStream in) throws Exception {
        NodeList alerts = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
            .getElementsByTagName("alert");
        for (int i = 0; i < alerts.getLength(); i++) {
            Element alert = (Element) alerts.item(i);
            texts.put(alert.getAttribute("id"), alert.getTextContent().trim());
        }
    }

    // The text for an alert id, or null when there is none.
    public String getString(String id) {
        return texts.get(id);
    }
}
