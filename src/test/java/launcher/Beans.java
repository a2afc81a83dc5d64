package launcher;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The program's container, started once for the whole test run with the launcher's settings,
 * and the beans looked up in it by mappedName as a caller does.
 */
public final class Beans {
    private static EJBContainer container;

    private Beans() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T lookup(String mappedName) throws NamingException {
        if (container == null) {
            // Mail goes to a free port of this machine, where the mail tests start their SMTP server.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("bo.smtp.port", String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Properties p = Main.containerProperties();
            // Tests call the beans in-process; the ejbd port stays free for a running program.
            p.put("openejb.embedded.remotable", "false");
            container = EJBContainer.createEJBContainer(p);
        }
        return (T) new InitialContext().lookup(mappedName);
    }

    /** The SMTP port the container's mail session sends to. */
    public static int smtpPort() {
        return Integer.getInteger("bo.smtp.port");
    }

    /** A plain JDBC connection to the same database, for making a test's own rows. */
    public static Connection jdbc() throws SQLException {
        return DriverManager.getConnection(Main.containerProperties().getProperty("boDS.JdbcUrl"), "sa", "");
    }
}
