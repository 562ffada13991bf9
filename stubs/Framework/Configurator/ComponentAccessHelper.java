/*
 * Stand-in for the console's route to one component of the managed server, which can't be had
 * here. It plays the monitor component too, which keeps its configuration in an XML file.
 */
package Framework.Configurator;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

public class ComponentAccessHelper {
    private final ComponentDescriptor descriptor;
    private final File configFile;

    public ComponentAccessHelper(ComponentDescriptor descriptor, File configFile) {
        this.descriptor = descriptor;
        this.configFile = configFile;
    }

    public ComponentDescriptor getComponentDescriptor() {
        return descriptor;
    }

    // <getConfig/> returns the configuration; a <config> document replaces it and is returned.
    public byte[] processRequest(byte[] request)
        throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException {
        if (!configFile.exists())
            throw new VKNotRespondingException("No monitor component at " + configFile);
        String root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(request)).getDocumentElement().getTagName();
        } catch (Exception e) {
            throw new VKInvalidOperationException("Unreadable request: " + e.getMessage());
        }
        try {
            if (root.equals("getConfig"))
                return Files.readAllBytes(configFile.toPath());
            if (root.equals("config")) {
                Files.write(configFile.toPath(), request);
                return request;
            }
        } catch (IOException e) {
            throw new VKOperationFailedException(e.getMessage());
        }
        throw new VKInvalidOperationException("Unknown request <" + root + ">");
    }
}
