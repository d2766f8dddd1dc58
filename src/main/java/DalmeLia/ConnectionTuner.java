package DalmeLia;

import java.net.SocketException;

/**
 * Settings of connections for the operations that use them.
 */
public class ConnectionTuner {
    /**
     * Sets the send buffer size of the connection's socket for an operation.
     */
    public static void configure(SocketConnection connection, int bufferSize, String operation) {
        try {
            connection.socket.setSendBufferSize(bufferSize);
        } catch (SocketException e) {
            throw new ActionRuntimeException(operation + ": " + e.getMessage());
        }
    }
}
