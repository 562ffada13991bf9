// Stand-in for the console's exception of the same name, which can't be had here.
package KernelExceptions;

public class VKNotRespondingException extends Exception {

    public VKNotRespondingException(String message) {
        super(message);
    }
}
