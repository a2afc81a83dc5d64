/*
 * Tests the Permission bean's role matrix, user grants and menus over a small seeded menu: a
 * parent option with one child, four option-actions with references U, A and C (one of them
 * inactive), an internal role held by a user, and a client role. mine() reduces any matrix to just
 * these option-actions, so rows from other tests do not affect the comparisons. One test grants
 * and then revokes actions for the internal role and checks the user's permissions and menu in
 * between. The other checks what the client role sees.
 */
package ejb;

import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.OptionActions;

public class PermissionTest {

    /**
     * Option 1500201 with its child 1500202. Option-actions: 1500201 (internal), 1500202 on the child
     * (both), 1500203 (clients only), 1500204 (internal, inactive). Role 1500201 is internal (type 1)
     * and held by user 1500201; role 1500202 is a client role (type 3).
     */
    @BeforeClass
    public static void menu() throws Exception {
        // The bean is looked up again in each test; this lookup's result is not kept.
        Beans.lookup("ejb/Permission");
        // Reference U marks internal-only, C client-only and A both; OPTION_ACTION_STATE 1 marks
        // 1500204 as inactive.
        sql("insert into TB_OPTION (OPTION_ID, OPTION_NAME, OPTION_FATHER, OPTION_ORDER) values (1500201, 'Seguridad', null, 1), (1500202, 'Usuarios', 1500201, 2)",
                "insert into TB_ACTION (ACTION_ID, ACTION_NAME) values (1500201, 'Consultar'), (1500202, 'Crear')",
                "insert into RE_OPTION_ACTION (OPTION_ACTION_ID, OPTION_ID, ACTION_ID, OPTION_ACTION_STATE, OPTION_ACTION_REFERENCE, BEHAVIOR, OPTION_ACTION_ORDER) values"
                        + " (1500201, 1500201, 1500201, 0, 'U', 'ver', 1), (1500202, 1500202, 1500202, 0, 'A', 'nuevo', 1),"
                        + " (1500203, 1500201, 1500202, 0, 'C', 'nuevo', 2), (1500204, 1500201, 1500202, 1, 'U', 'nuevo', 3)",
                "insert into TB_ROLE (ROLE_ID, TYPE_ROLE_ID) values (1500201, 1), (1500202, 3)",
                "insert into RE_USER_ROLE (USER_ID, ROLE_ID) values (1500201, 1500201)");
        // Uses SecurityQuestionsTest's helper to set up user 1500201, who holds role 1500201.
        SecurityQuestionsTest.user(1500201);
    }

    /** Active flags of the test's option-actions in a role's matrix, by option-action id. */
    static List<String> mine(List<util.Permission> matrix) {
        List<String> list = new ArrayList<String>();
        for (util.Permission p : matrix) {
            if (p.getOptAct().getOptionActiontId() >= 1500201L && p.getOptAct().getOptionActiontId() <= 1500204L) {
                list.add(p.getOptAct().getOptionActiontId() + (p.isActive() ? "+" : "-"));
            }
        }
        return list;
    }

    @Test
    public void roleMatrixSavedThenUserPermissionsAndMenu() throws Exception {
        Permission bean = Beans.lookup("ejb/Permission");
        List<util.Permission> matrix = bean.getPermissionByRole(1500201L);
        // The internal role is expected to see the U and A option-actions, not the client-only
        // 1500203 or the inactive 1500204, and both start without a grant.
        assertEquals(Arrays.asList("1500201-", "1500202-"), mine(matrix));
        for (util.Permission p : matrix) {
            // Every other entry in the matrix is set inactive, so the saved grants are exactly
            // these two.
            p.setActive(p.getOptAct().getOptionActiontId() >= 1500201L && p.getOptAct().getOptionActiontId() <= 1500202L);
        }
        assertTrue(bean.updatePermission(matrix, 1500201L));
        assertEquals(Arrays.asList("1500201+", "1500202+"), mine(bean.getPermissionByRole(1500201L)));
        // The user holds role 1500201, so they get the role's two grants.
        assertEquals(2, bean.getPermissionByUser(1500201L).size());

        // The child option is nested under its parent through getOptionH. Each action is encoded
        // as "name,optionActionId,behavior".
        List<OptionActions> menu = bean.getOpctionAction(1500201L);
        assertEquals(1, menu.size());
        assertEquals("Seguridad", menu.get(0).getOption());
        assertEquals(Arrays.asList("Consultar,1500201,ver"), menu.get(0).getActions());
        assertEquals("Usuarios", menu.get(0).getOptionH().get(0).getOption());
        assertEquals(Arrays.asList("Crear,1500202,nuevo"), menu.get(0).getOptionH().get(0).getActions());

        boolean previewed = false;
        // The preview for reference U may list other options too, so the flag is ORed over all of
        // them.
        for (OptionActions o : bean.getOpctionActionPrev("U")) {
            previewed |= o.getOption().equals("Seguridad") && o.getActions().contains("Consultar,1500201,ver");
        }
        assertTrue(previewed);

        // Unchecking removes the grant.
        for (util.Permission p : matrix) {
            p.setActive(false);
        }
        assertTrue(bean.updatePermission(matrix, 1500201L));
        assertEquals(Arrays.asList("1500201-", "1500202-"), mine(bean.getPermissionByRole(1500201L)));
        // With the role's grants gone, the user holding it has no permissions left.
        assertEquals(0, bean.getPermissionByUser(1500201L).size());
    }

    @Test
    public void clientRoleSeesClientOptionActions() throws Exception {
        Permission bean = Beans.lookup("ejb/Permission");
        // The client role is expected to see the C and A option-actions in this order, and none
        // marked U.
        assertEquals(Arrays.asList("1500203-", "1500202-"), mine(bean.getPermissionByRole(1500202L)));
        // Saving an empty matrix reports false.
        assertFalse(bean.updatePermission(new ArrayList<util.Permission>(), 1500202L));
    }
}
