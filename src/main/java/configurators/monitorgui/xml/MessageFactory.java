package configurators.monitorgui.xml;

import configurators.monitorgui.data.ConfigData;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes the messages sent to the monitor component.
 */
public class MessageFactory {

    public void sendRequest(OutputStream out) {
        write("<getConfig/>", out);
    }

    public void sendConfig(ConfigData config, OutputStream out) {
        StringBuilder document = new StringBuilder("<config>");
        for (String id : config.getIds()) {
            document.append("<alert id=\"").append(escape(id))
                .append("\" value=\"").append(escape(config.getValue(id))).append("\"/>");
        }
        write(document.append("</config>").toString(), out);
    }

    // A PrintWriter keeps write errors from the callers, which write to memory.
    private static void write(String message, OutputStream out) {
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        writer.print(message);
        writer.flush();
    }

    // Typed values may hold characters that are markup in an attribute.
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
