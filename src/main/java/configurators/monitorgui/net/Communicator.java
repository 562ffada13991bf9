package configurators.monitorgui.net;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

// Sends a message to the monitor component and returns its reply.
public interface Communicator {

    String send(String message)
        throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException;
}
