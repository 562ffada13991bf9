package configurators.monitorgui.gui;

import java.util.ResourceBundle;

/**
 * Translates the configurator's texts, by a method the console hands in or by the bundle beside
 * this class.
 */
public class Internationalization {
    private static Object method = null;

    // The object's public String translate(String) then translates every key.
    public static void loadInternationalizationMethod(Object obj) {
        method = obj;
    }

    public static String translate(String key) {
        try {
            if (method != null)
                return (String) method.getClass().getMethod("translate", String.class)
                    .invoke(method, key);
            return ResourceBundle.getBundle("configurators.monitorgui.gui.strings").getString(key);
        } catch (Exception e) {
            // A key with no translation is shown as itself.
            return key;
        }
    }
}
