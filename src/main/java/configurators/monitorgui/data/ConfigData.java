package configurators.monitorgui.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The monitor's configuration: alert ids with their values.
 */
public class ConfigData {
    // Insertion order keeps the alerts in document order.
    private final Map<String, String> alerts = new LinkedHashMap<String, String>();

    public void setValue(String id, String value) {
        alerts.put(id, value);
    }

    public String getValue(String id) {
        return alerts.get(id);
    }

    public Set<String> getIds() {
        return alerts.keySet();
    }
}
