package launcher;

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
            Properties p = Main.containerProperties();
            // Tests call the beans in-process; the ejbd port stays free for a running program.
            p.put("openejb.embedded.remotable", "false");
            container = EJBContainer.createEJBContainer(p);
        }
        return (T) new InitialContext().lookup(mappedName);
    }

    /** A plain JDBC connection to the same database, for making a test's own rows. */
    public static Connection jdbc() throws SQLException {
        return DriverManager.getConnection(Main.containerProperties().getProperty("boDS.JdbcUrl"));
    }
}
