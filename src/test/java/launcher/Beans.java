package launcher;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

    /** Runs the statements, in order, on a plain JDBC connection. */
    public static void sql(String... statements) throws SQLException {
        try (Connection c = jdbc(); Statement s = c.createStatement()) {
            for (String statement : statements) {
                s.execute(statement);
            }
        }
    }

    /** The first column of the query's first row, as a number. */
    public static long number(String query) throws SQLException {
        try (Connection c = jdbc(); ResultSet r = c.createStatement().executeQuery(query)) {
            r.next();
            return r.getLong(1);
        }
    }

    /** The first column of the query's first row, as text; null when there is no row. */
    public static String text(String query) throws SQLException {
        try (Connection c = jdbc(); ResultSet r = c.createStatement().executeQuery(query)) {
            return r.next() ? r.getString(1) : null;
        }
    }

    /** A plain JDBC connection to the same database, for making a test's own rows. */
    public static Connection jdbc() throws SQLException {
        return DriverManager.getConnection(Main.containerProperties().getProperty("boDS.JdbcUrl"), "sa", "");
    }
}
