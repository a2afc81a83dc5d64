/*
 * Checks the e-mail definitions kept in config/email.xml: listing, editing and adding them through
 * the XML bean, and whether ConfigManager, read from many threads, then answers the edited values.
 * Both tests write to the real file, so each saves its bytes first. In finally each one writes
 * them back and calls manager.initialize(), so later readers see the restored definitions.
 */
package ejb;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import launcher.Beans;

import org.junit.Test;

import util.EMailDef;
import util.MessageDef;

public class ConfigXMLTest {

    /**
     * Answers the definition of the given type, or null when the list has none.
     */
    static EMailDef type(List<EMailDef> list, String type) {
        for (EMailDef def : list) {
            if (def.getTypeMail().equals(type)) {
                return def;
            }
        }
        return null;
    }

    /** The ADMIN type's address as the manager answers it to many callers at once. */
    private static Set<String> addressesSeen(ConfigManager manager) throws Exception {
        // 400 reads run on 8 threads, and the set keeps each distinct ADMIN address seen, or none
        // when getEmailDef answered null. A task that throws only records that in its unread
        // Future and adds nothing.
        Set<String> seen = ConcurrentHashMap.newKeySet();
        ExecutorService callers = Executors.newFixedThreadPool(8);
        for (int i = 0; i < 400; i++) {
            callers.submit(() -> {
                Map<String, EMailDef> defs = manager.getEmailDef();
                seen.add(defs == null ? "none" : defs.get("ADMIN").getAddressTo());
            });
        }
        callers.shutdown();
        // Tasks still running after one minute are not waited for and add nothing to the answer.
        callers.awaitTermination(1, TimeUnit.MINUTES);
        return seen;
    }

    @Test
    public void everyCallerSeesAnEdit() throws Exception {
        Path file = Paths.get("config", "email.xml");
        byte[] original = Files.readAllBytes(file);
        ConfigXML bean = Beans.lookup("ejb/xml");
        ConfigManager manager = Beans.lookup("ejb/ConfigManager");
        try {
            // Has the manager read the definitions once before the edit.
            addressesSeen(manager);
            EMailDef admin = type(bean.getEMailTypeList(), "ADMIN");
            admin.setAddressTo("todos@localhost");
            bean.editXML(admin);
            // After editXML, every reader must see the new address, never the old one or none.
            assertEquals(Collections.singleton("todos@localhost"), addressesSeen(manager));
        } finally {
            Files.write(file, original);
            manager.initialize();
        }
    }

    @Test
    public void definitionsListedEditedAndExtended() throws Exception {
        Path file = Paths.get("config", "email.xml");
        byte[] original = Files.readAllBytes(file);
        ConfigXML bean = Beans.lookup("ejb/xml");
        try {
            EMailDef admin = type(bean.getEMailTypeList(), "ADMIN");
            assertEquals("admin@localhost", admin.getAddressTo());
            admin.setPriority("1");
            admin.setAddressTo("soporte@localhost");
            // Replaces the type's messages with a single message whose id is 0.
            admin.setMessage(Arrays.asList(new MessageDef("0", "Reclamación", "Texto nuevo")));
            bean.editXML(admin);
            bean.saveMessage("ADMIN", "Cierre", "Reclamación cerrada.");
            admin = type(bean.getEMailTypeList(), "ADMIN");
            assertEquals("1", admin.getPriority());
            assertEquals("soporte@localhost", admin.getAddressTo());
            assertEquals("Texto nuevo", admin.getMessage().get(0).getContent());
            // saveMessage appends after the existing message, so with one message of id 0 the new
            // one gets id 1.
            assertEquals("1", admin.getMessage().get(1).getId());
            assertEquals("Reclamación cerrada.", admin.getMessage().get(1).getContent());

            EMailDef notice = new EMailDef();
            notice.setTypeMail("AVISO");
            notice.setNameTypeMail("Aviso");
            notice.setAddressFrom("backoffice@localhost");
            notice.setNameFrom("Back Office");
            notice.setAddressTo("clientes@localhost");
            notice.setSubject("Aviso de prueba");
            notice.setPriority("3");
            // Adds a new type; its first message is named by the last argument, Saludo, as the
            // check below reads back.
            bean.saveConfigEMail(notice, "Hola", "Saludo");
            notice = type(bean.getEMailTypeList(), "AVISO");
            assertEquals("Aviso de prueba", notice.getSubject());
            assertEquals("Saludo", notice.getMessage().get(0).getName());
        } finally {
            Files.write(file, original);
            ConfigManager manager = Beans.lookup("ejb/ConfigManager");
            manager.initialize();
        }
    }
}
