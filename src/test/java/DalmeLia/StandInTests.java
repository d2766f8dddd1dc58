package DalmeLia;

import com.sun.net.httpserver.HttpServer;
import graph.GraphStandIn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the Graph stand-in on a free port before the tests of a class and stops it after them.
 */
abstract class StandInTests {
    static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port.
        server = GraphStandIn.start(0, 100);
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }
}
