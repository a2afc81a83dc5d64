/*
 * Takes the EmailConfig bean through the life of the message templates for one email process:
 * listing processes and reference types, creating one template per reference, editing,
 * deactivating and reactivating a template, and previewing parameter replacement. The ids and
 * listed helpers reduce bean results to ids or membership for the assertions. The steps must run
 * in order, because the references offered shrink as templates are created.
 */
package ejb.email;

import static launcher.Beans.number;
import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jpa.TbEmailProcess;
import jpa.TbOptActRefefenceType;
import launcher.Beans;

import org.junit.Test;

public class EmailConfigTest {

    static List<String> ids(List<TbOptActRefefenceType> references) {
        List<String> list = new ArrayList<String>();
        for (TbOptActRefefenceType r : references) {
            list.add(r.getOptActReferenceId());
        }
        return list;
    }

    static boolean listed(List<TbEmailProcess> processes, long id) {
        for (TbEmailProcess p : processes) {
            if (p.getEmailProcessId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void templatesCreatedEditedSwitchedAndPreviewed() throws Exception {
        EmailConfig bean = Beans.lookup("ejb/email/EmailConfig");
        sql("insert into TB_EMAIL_PROCESS (EMAIL_PROCESS_ID, EMAIL_PROCESS_NAME) values (1500501, 'Prueba')",
                "insert into TB_EMAIL_PARAMETERS (EMAIL_PARAMETERS_ID, EMAIL_PARAMETERS_NAME, EMAIL_PARAMETERS_ABBREVIATION, EMAIL_PARAMETERS_REPLACE,"
                        + " EMAIL_PARAMETERS_DEMO, EMAIL_PARAMETERS_FIELD_REF, EMAIL_PARAMETERS_TABLE_REF) values"
                        + " (1500501, 'Cliente', '#CLI', null, 'ANA PEREZ', 'USER_NAMES', 'TB_SYSTEM_USER'), (1500502, 'Valor', '#VLT', 'USD ', '100', '1500', 'DUAL')",
                "insert into RE_EMAIL_PARAMETERS_PROCESS (EMAIL_PARAMETERS_PROCESS_ID, EMAIL_PROCESS_ID, EMAIL_PARAMETERS_ID) values (1500501, 1500501, 1500501), (1500502, 1500501, 1500502)");
        assertTrue(listed(bean.getListProcess(), 1500501L));
        assertTrue(listed(bean.getListProcessNoMessage(), 1500501L));
        // A new process offers references C and U, while process 2 offers only A.
        assertEquals(Arrays.asList("C", "U"), ids(bean.getListReferences(1500501L)));
        assertEquals(Arrays.asList("A"), ids(bean.getListReferences(2L)));

        // After the C template is created, only U is still offered. existMessageByProcess is false
        // at this point and becomes true once the U template is added, after which the process
        // leaves getListProcessNoMessage.
        assertTrue(bean.setMessageEmail("C", 1500501L, "Hola #CLI", null, "Saldo #VLT", "10.0.0.1", 1500501L));
        assertTrue(bean.validateProcessTypeMsg(1500501L, "C"));
        // The check is true for C, which has a template, and false for U, which has none yet.
        assertFalse(bean.validateProcessTypeMsg(1500501L, "U"));
        assertEquals(Arrays.asList("U"), ids(bean.getListReferences(1500501L)));
        assertFalse(bean.existMessageByProcess(1500501L));
        assertTrue(bean.setMessageEmail("U", 1500501L, "Aviso", "admin@localhost", "Cliente #CLI", "10.0.0.1", 1500501L));
        assertTrue(bean.existMessageByProcess(1500501L));
        assertFalse(listed(bean.getListProcessNoMessage(), 1500501L));
        assertEquals(2, bean.getListEmailTypeByProcess(1500501L).size());

        long id = number("select min(EMAIL_TYPE_ID) from TB_EMAIL_TYPE where EMAIL_PROCESS_ID = 1500501");
        assertNotNull(bean.getEmailTypebyId(id));
        assertTrue(bean.editMessageEmail(id, "C", 1500501L, "Saludo #CLI", null, "Saldo #VLT", "10.0.0.1", 1500501L));
        assertEquals(1, number("select count(*) from TB_EMAIL_TYPE where EMAIL_TYPE_ID = " + id + " and EMAIL_TYPE_SUBJECT = 'Saludo #CLI'"));
        // Deleting sets EMAIL_STATUS to 1 and keeps the row. Activating sets it back to 0.
        assertTrue(bean.deleteMessageEmail(id, "10.0.0.1", 1500501L));
        assertEquals(1, number("select EMAIL_STATUS from TB_EMAIL_TYPE where EMAIL_TYPE_ID = " + id));
        assertTrue(bean.activeMessageEmail(id, "10.0.0.1", 1500501L));
        assertEquals(0, number("select EMAIL_STATUS from TB_EMAIL_TYPE where EMAIL_TYPE_ID = " + id));

        assertEquals(2, bean.getParameters(1500501L).size());
        assertEquals("#VLT", bean.getAbbreviationByParameter(1500502L));
        // With table DUAL and field '1500', the expected value is the stored prefix 'USD '
        // followed by 1500.
        assertEquals("USD 1500", bean.getReplaceByAbbreviation("#VLT"));
        // The preview replaces each abbreviation with its demo value. #CLI has no prefix and
        // becomes 'ANA PEREZ'. #VLT becomes its prefix 'USD ', then '$', then its demo '100'.
        assertEquals("Hola ANA PEREZ, saldo USD $100", bean.replaceParameterPrev("Hola #CLI, saldo #VLT"));
    }
}
