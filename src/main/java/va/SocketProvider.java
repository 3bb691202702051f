package va;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * The orders server's socket. Its address is one setting, the system property "velvobex.socket",
 * which points the app at its server.
 */
public final class SocketProvider {
    /**
     * Read once, when the class loads. Setting the property later has no effect.
     */
    public static final String URL = System.getProperty("velvobex.socket", "http://localhost:8090/");

    public static Socket getSocket() throws URISyntaxException {
        return IO.socket(URL);
    }
}
