package launcher;

import ejb.taskeng.TaskEngine;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

/**
 * Starts the EJB module in an embedded OpenEJB container, with H2 in Oracle mode standing in for
 * the Oracle database and remote access on ejbd://localhost:4201, starts the task engine's timers
 * and stays up until stopped.
 */
public class Main {

    public static Properties containerProperties() {
        Properties p = new Properties();
        p.put("boDS", "new://Resource?type=DataSource");
        p.put("boDS.JdbcDriver", "org.h2.Driver");
        p.put("boDS.JdbcUrl", System.getProperty("bo.jdbc.url", "jdbc:h2:mem:bo;MODE=Oracle;DB_CLOSE_DELAY=-1"));
        p.put("boDS.JtaManaged", "true");
        p.put("tomee.jpa.cdi", "false");
        p.put("openejb.jndiname.format", "{deploymentId}");
        p.put("openejb.embedded.remotable", "true");
        p.put("mailSession", "new://Resource?type=javax.mail.Session");
        p.put("mailSession.mail.transport.protocol", "smtp");
        p.put("mailSession.mail.smtp.host", System.getProperty("bo.smtp.host", "127.0.0.1"));
        p.put("mailSession.mail.smtp.port", System.getProperty("bo.smtp.port", "3025"));
        p.put("mailSession.mail.from", System.getProperty("bo.mail.from", "backoffice@localhost"));
        // The task beans implement javax.ejb.SessionBean and also mark a @PostConstruct method,
        // which OpenEJB's validation refuses; it runs them as they are once validation is skipped.
        p.put("openejb.validation.skip", "true");
        return p;
    }

    public static void main(String[] args) throws Exception {
        EJBContainer container = EJBContainer.createEJBContainer(containerProperties());
        Runtime.getRuntime().addShutdownHook(new Thread(container::close));
        ((TaskEngine) new InitialContext().lookup("ejb/TaskEngine")).init();
        System.out.println("Container started; remote access on ejbd://localhost:4201");
        Thread.currentThread().join();
    }
}
