package DalmeLia;

import java.net.Socket;

/**
 * A connection over a socket.
 */
public class SocketConnection extends ConnectionSettings {
    final Socket socket;

    public SocketConnection(Socket socket) {
        this.socket = socket;
    }
}
