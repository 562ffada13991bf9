// Stand-in for the console's exception of the same name, which can't be had here.
package KernelExceptions;

public class VKInvalidOperationException extends Exception {

    public VKInvalidOperationException(String message) {
        super(message);
    }
}
