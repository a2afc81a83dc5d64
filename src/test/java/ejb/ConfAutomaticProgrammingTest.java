/*
 * Checks the automatic-recharge configuration bean: the listed types, the tooltip and length of
 * each type, and the conditions text with the client's answer to it.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import jpa.TbTypeConfAutoRechar;
import launcher.Beans;

import org.junit.Test;

public class ConfAutomaticProgrammingTest {

    @Test
    public void radioTypesTooltipsAndLengths() throws Exception {
        try (Connection c = Beans.jdbc()) {
            // Seeds a type with functionality 2, a tooltip and a length of 9.
            c.createStatement().execute("insert into TB_TYPE_CONF_AUTO_RECHAR (TYPE_CONF_AUTO_RECHAR_ID, TYPE_FUNCTIONALITY, "
                    + "MESSAGE_TOOLTIP, LENGTH_VALIDATE) values (1100040, 2, 'Valor de la recarga', 9)");
        }
        IConfAutomaticProgramming bean = Beans.lookup("ejb/IConfAutomaticProgramming");
        // The seeded type must not appear in the list, which begins with type 1.
        for (TbTypeConfAutoRechar t : bean.getListTypeAutoRecharge()) {
            assertTrue(t.getTypeConfAutoRecharId() < 1100040L);
        }
        assertEquals(Long.valueOf(1L), bean.getListTypeAutoRecharge().get(0).getTypeConfAutoRecharId());
        assertEquals("Valor de la recarga", bean.getMessageTooltip(1100040L));
        // Type 1 has no tooltip, and a type with no row gets a length of 0 rather than an error.
        assertNull("a radio button has no tooltip", bean.getMessageTooltip(1L));
        assertEquals(9L, bean.getLengthValidate(1100040L));
        assertEquals(0L, bean.getLengthValidate(1100049L));
    }

    @Test
    public void conditionsTextAndTheClientsNewestAnswer() throws Exception {
        IConfAutomaticProgramming bean = Beans.lookup("ejb/IConfAutomaticProgramming");
        bean.setCreateTXT(1100041L, "<p>Condiciones</p>", null);
        // getTextHTML answers the text's id at index 0 and the HTML at index 1.
        String[] text = bean.getTextHTML(1100041L);
        assertEquals("<p>Condiciones</p>", text[1]);

        assertFalse(bean.getTypePerson(1100041L));
        // An answer of 1L for that text makes getTypePerson true, and a later 0L makes it false
        // again.
        bean.setUpdateTypePerson(Long.valueOf(text[0]), 1L, 1100041L);
        assertTrue(bean.getTypePerson(1100041L));
        bean.setUpdateTypePerson(Long.valueOf(text[0]), 0L, 1100041L);
        assertFalse(bean.getTypePerson(1100041L));
    }
}
