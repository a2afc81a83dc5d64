/*
 * Checks that DataPolicies keeps several text versions per privilege and serves the newest one,
 * and that creating a permission for that text makes getNotExistsPermission turn false.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import launcher.Beans;

import org.junit.Test;

public class DataPoliciesTest {

    @Test
    public void newestTextOfThePrivilegeIsCurrentAndTakesPermissions() throws Exception {
        DataPolicies bean = Beans.lookup("ejb/DataPolicies");
        assertNull(bean.getTextHTML(1100020L));
        bean.setCreateTXT(1100020L, "Politica", "<p>v1</p>", 1L);
        bean.setCreateTXT(1100020L, "Politica", "<p>v2</p>", 1L);
        assertEquals("<p>v2</p>", bean.getTextHTML(1100020L));

        // Permissions attach to the id of the current text, here the v2 row.
        Long id = bean.getIdHTML(1100020L);
        assertTrue(bean.getNotExistsPermission(id));
        bean.setCreatesPermission(id, 1100020L, null, "Cliente", true, 1L);
        assertFalse(bean.getNotExistsPermission(id));
    }
}
