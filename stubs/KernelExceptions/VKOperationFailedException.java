// Stand-in for the console's exception of the same name, which can't be had here.
package KernelExceptions;

public class VKOperationFailedException extends Exception {

    public VKOperationFailedException(String message) {
        super(message);
    }
}
