/*
 * Starts an in-process HTTP server and checks that the WSBeanRemote bean returns the body served
 * at a URL, and null for a URL that has no handler.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import launcher.Beans;

import org.junit.Test;

public class WSBeanTest {

    @Test
    public void answerOfTheServiceAtTheAddress() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/servicio", exchange -> {
            byte[] body = "<estado>activo</estado>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WSBeanRemote bean = Beans.lookup("ejb/WSBeanRemote");
            String url = "http://localhost:" + server.getAddress().getPort();
            assertEquals("<estado>activo</estado>", bean.getService(url + "/servicio"));
            // No context matches /otro, so the server answers 404, and the bean is expected to
            // return null.
            assertNull(bean.getService(url + "/otro"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
