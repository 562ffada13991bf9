package Framework.Network;

// The framework answered a command with a non-zero status.
public class VivaldiFrameworkProtocolErrorException extends Exception {

    public VivaldiFrameworkProtocolErrorException(String message) {
        super(message);
    }
}
