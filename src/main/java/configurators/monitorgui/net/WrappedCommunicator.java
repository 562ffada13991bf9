/*
 * Adapts Communicator to a ComponentAccessHelper: the message goes to processRequest as UTF-8
 * bytes, the reply is decoded as UTF-8, and the helper's exceptions reach the caller unchanged.
 */
package configurators.monitorgui.net;

import Framework.Configurator.ComponentAccessHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import java.nio.charset.StandardCharsets;

/**
 * Talks to the component through the console's access helper.
 */
public class WrappedCommunicator implements Communicator {
    private final ComponentAccessHelper helper;

    public WrappedCommunicator(ComponentAccessHelper helper) {
        this.helper = helper;
    }

    public String send(String message)
        throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException {
        byte[] reply = helper.processRequest(message.getBytes(StandardCharsets.UTF_8));
        return new String(reply, StandardCharsets.UTF_8);
    }
}
