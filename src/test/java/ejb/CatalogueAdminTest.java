/*
 * Runs one JUnit test for each of several catalogue beans: colors, system parameters, file paths,
 * the password dictionary, roles and user roles, actions with their role permissions, balance
 * alarms and the device black list. Each test looks its bean up through Beans and seeds the rows
 * it needs straight into the tables with sql. It then calls the bean and checks results both
 * through the bean and through single values read back from the tables with text. All tests share
 * one database, so each one filters the bean's answers down to its own rows.
 */
package ejb;

import static launcher.Beans.sql;
import static launcher.Beans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.EAlarmType;

import java.util.Arrays;
import java.util.List;

import jpa.ReOptionAction;
import jpa.TbAction;
import jpa.TbColor;
import jpa.TbPasswordDictionary;
import jpa.TbPathFile;
import jpa.TbRole;
import jpa.TbSystemParameter;
import launcher.Beans;

import org.junit.Test;

import util.Permission;
import util.UsrRole;

public class CatalogueAdminTest {

    @Test
    public void colorAddUpdateRemove() throws Exception {
        Color bean = Beans.lookup("ejb/Color");
        TbColor color = new TbColor();
        color.setColorName("AZUL");
        // The color just added is taken to be the last one getColors lists, so the test relies on
        // new rows being listed last.
        bean.addColor(color);
        List<TbColor> all = bean.getColors();
        TbColor last = all.get(all.size() - 1);
        last.setColorName("ROJO");
        bean.updateColor(last);
        assertEquals("ROJO", bean.getColor(last.getColorId()).getColorName());
        // After removeColor, getColor on the same id answers null rather than throwing.
        bean.removeColor(last);
        assertNull(bean.getColor(last.getColorId()));
    }

    @Test
    public void parametersReadAndUpdated() throws Exception {
        Config config = Beans.lookup("ejb/Config");
        sql("INSERT INTO TB_SYSTEM_PARAMETER (SYSTEM_PARAMETER_ID, SYSTEM_PARAMETER_NAME, SYSTEM_PARAMETER_VALUE) VALUES (1000001, 'P1000001', '15')");
        assertTrue(config.getParameters().stream().anyMatch(p -> p.getSystemParameterId() == 1000001L));
        // updateParameter answers true for an existing id and stores the last argument as the
        // row's TEXTUAL_FORMAT.
        assertTrue(config.updateParameter(1000001L, "01/01/2030", "31/12/2030", 2L, "#,##0.00"));
        assertEquals("#,##0.00", text("SELECT TEXTUAL_FORMAT FROM TB_SYSTEM_PARAMETER WHERE SYSTEM_PARAMETER_ID = 1000001"));
        // An id with no row answers false.
        assertFalse(config.updateParameter(1000999L, null, null, null, null));
        // The update left the parameter's value at 15, and ProcessAgreementChannel reads that same
        // value by id.
        assertEquals("15", config.getParameter(1000001L));
        ProcessAgreementChannel channel = Beans.lookup("ejb/ProcessAgreementChannel");
        assertEquals("15", channel.getParameterValueById(1000001L));
    }

    @Test
    public void pathsByKeyAndForClients() throws Exception {
        PathFile bean = Beans.lookup("ejb/PathFile");
        sql("INSERT INTO TB_PATH_FILE (PATH_FILE_ID, PATH_FILE_KEY, PATH_FILE_VALUE, PATH_FILE_CLIENT) VALUES (1000001, 'K1000001', '/srv/reportes', FALSE), (1000002, 'K1000002', '/srv/clientes', TRUE)");
        // getPath answers the value stored for a key, and null for a key with no row.
        assertEquals("/srv/clientes", bean.getPath("K1000002"));
        assertNull(bean.getPath("K1000999"));
        assertEquals(2, bean.getFilePaths().stream().filter(p -> p.getPathFileKey().startsWith("K100000")).count());
        // Only the row seeded with PATH_FILE_CLIENT TRUE may appear among the client paths.
        List<TbPathFile> client = bean.getFilePathsClient();
        assertTrue(client.stream().anyMatch(p -> p.getPathFileKey().equals("K1000002")));
        assertFalse(client.stream().anyMatch(p -> p.getPathFileKey().equals("K1000001")));
    }

    @Test
    public void dictionaryWordsKept() throws Exception {
        Dictionary bean = Beans.lookup("ejb/Dictionary");
        assertTrue(bean.savePassword("clave1000001", null));
        TbPasswordDictionary word = bean.getPasswords().stream().filter(p -> "clave1000001".equals(p.getPassword())).findFirst().get();
        // updatePassword replaces the word kept under the same dictionary id.
        assertTrue(bean.updatePassword(word.getPasswordDictionaryId(), "clave1000002"));
        assertTrue(bean.getPasswords().stream().anyMatch(p -> "clave1000002".equals(p.getPassword())));
        assertTrue(bean.deletePassword(word.getPasswordDictionaryId()));
        // Deleting an id that is already gone answers false.
        assertFalse(bean.deletePassword(word.getPasswordDictionaryId()));
        // clave12 has seven characters and gets the minimum-length message, while the
        // eight-character clave123 gets no message.
        assertEquals("La contraseña debe tener mínimo 8 caracteres.", bean.validateSize("clave12"));
        assertEquals("", bean.validateSize("clave123"));
    }

    @Test
    public void rolesAndUserRoles() throws Exception {
        Role bean = Beans.lookup("ejb/Role");
        sql("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE) VALUES (1000011, 'U1000011')");
        assertTrue(bean.createRole("Auditor 1000011", 1L));
        // The role was created as Auditor 1000011, yet the upper-cased name is still found, so
        // existRoleI ignores case.
        assertTrue(bean.existRoleI("AUDITOR 1000011"));
        assertTrue(bean.getCountRoles().intValue() > 0);
        TbRole role = bean.getAllRoles2().stream().filter(r -> "Auditor 1000011".equals(r.getRoleName())).findFirst().get();
        // Checked against the role's own id, its current name does not count as taken.
        assertFalse(bean.existRoleU(role.getRoleId(), "Auditor 1000011"));
        assertTrue(bean.updateRole(role.getRoleId(), "Auditora 1000011", 2L));
        // After updateRole with type 2L, the role is listed in getTypeRoleClientList.
        assertTrue(bean.getTypeRoleClientList().stream().anyMatch(r -> r.getRoleId().equals(role.getRoleId())));

        assertTrue(bean.createUserRole(role.getRoleId(), "U1000011"));
        // The same role given to the same user a second time, now by user id rather than code, is
        // refused.
        assertFalse(bean.createUserRole(role.getRoleId(), 1000011L));
        assertTrue(bean.getUsrRole(1000011L).stream().anyMatch(u -> u.isActive() && u.getRole().getRoleId().equals(role.getRoleId())));
        List<UsrRole> change = Arrays.asList(new UsrRole(role, false));
        // checkIfAnyUserRole answers true while the list asks for a change from the stored state;
        // here that change is turning the assignment inactive.
        assertTrue(bean.checkIfAnyUserRole(change, 1000011L));
        assertTrue(bean.updateUserRole(change, 1000011L));
        // Once updateUserRole has applied the change, the role no longer validates for the user
        // and the same list reports no change.
        assertFalse(bean.validateUserRole(role.getRoleId(), 1000011L));
        assertFalse(bean.checkIfAnyUserRole(change, 1000011L));

        assertFalse(bean.isClient(1000011L));
        // Giving the CLIENT role through createUserRoleMaster also writes the last argument into
        // the user's SYSTEM_USER_MASTER_ID, as the next checks read back.
        assertTrue(bean.createUserRoleMaster(1000011L, constant.Role.CLIENT.getId(), "U1000011", 1000012L));
        assertTrue(bean.isClient(1000011L));
        assertEquals("1000012", text("SELECT SYSTEM_USER_MASTER_ID FROM TB_SYSTEM_USER WHERE USER_ID = 1000011"));
        // Every entry getCreateUsrRole offers for the user must be inactive and of a role type
        // other than 1.
        assertTrue(bean.getCreateUsrRole(1000011L).stream().allMatch(u -> !u.isActive() && u.getRole().getTbTypeRole().getTypeRoleId() != 1L));
    }

    @Test
    public void actionsOfAnOptionAndRolePermissions() throws Exception {
        Action bean = Beans.lookup("ejb/Action");
        // Seeds one option linked to one action, with state 0, reference A and behavior popup, and
        // a role holding that option-action.
        sql("INSERT INTO TB_OPTION (OPTION_ID, OPTION_NAME) VALUES (1000021, 'Opcion 1000021')",
                "INSERT INTO TB_ACTION (ACTION_ID, ACTION_NAME) VALUES (1000021, 'Ver 1000021')",
                "INSERT INTO RE_OPTION_ACTION (OPTION_ACTION_ID, OPTION_ID, ACTION_ID, OPTION_ACTION_STATE, OPTION_ACTION_REFERENCE, BEHAVIOR) VALUES (1000021, 1000021, 1000021, 0, 'A', 'popup')",
                "INSERT INTO TB_ROLE (ROLE_ID, ROLE_NAME) VALUES (1000021, 'Rol 1000021')",
                "INSERT INTO RE_ROLE_OPTION_ACTION (ROLE_OPTION_ACTION_ID, ROLE_ID, OPTION_ACTION_ID) VALUES (1000021, 1000021, 1000021)");
        assertTrue(bean.createAction("Exportar 1000021"));
        TbAction export = bean.getAllActions().stream().filter(a -> "Exportar 1000021".equals(a.getActionName())).findFirst().get();
        assertTrue(bean.updateAction(export.getActionId(), "Exportar 1000022"));

        List<Permission> pems = bean.getActionsByOption(1000021L);
        assertEquals(1, pems.size());
        // The seeded link with state 0 is reported as an active permission, and the unchanged list
        // reports no change.
        assertTrue(pems.get(0).isActive());
        assertFalse(bean.checkIfAnyOptAct(pems, 1000021L));
        // Builds a new link from the new action to the same option, reusing the existing
        // reference.
        ReOptionAction added = new ReOptionAction();
        added.setOptionId(pems.get(0).getOptAct().getOptionId());
        added.setActionId(export);
        added.setOptionActionReference(pems.get(0).getOptAct().getOptionActionReference());
        // The change turns the seeded link inactive and adds the new one as active.
        List<Permission> change = Arrays.asList(new Permission(pems.get(0).getOptAct(), false), new Permission(added, true));
        assertTrue(bean.checkIfAnyOptAct(change, 1000021L));
        assertFalse(bean.existRelation(export.getActionId(), 1000021L));
        assertTrue(bean.updateOptAct(change));
        assertTrue(bean.existRelation(export.getActionId(), 1000021L));
        // Deactivation moved the seeded link from state 0 to 1.
        assertEquals("1", text("SELECT OPTION_ACTION_STATE FROM RE_OPTION_ACTION WHERE OPTION_ACTION_ID = 1000021"));

        assertEquals("1000021", bean.valRoleOptionAction(1000021L, 1000021L));
        // valBehavior finds the behavior by action name only through a role link; the new action
        // was never given to the role, so it answers null.
        assertEquals("popup", bean.valBehavior(1000021L, 1000021L, "Ver 1000021"));
        assertNull(bean.valBehavior(1000021L, 1000021L, "Exportar 1000022"));
    }

    @Test
    public void alarmOfAnAccountByType() throws Exception {
        AlarmBalance bean = Beans.lookup("ejb/AlarmBalance");
        // Two alarms of type 5: one for account 1000031, and one with no account.
        sql("INSERT INTO TB_ALARM_BALANCE (ID_ALARM_BALANCE, ACCOUNT_ID, ID_TIP_ALARM, VAL_MIN_ALARM) VALUES (1000031, 1000031, 5, 3), (1000032, NULL, 5, 2)");
        // getInfoByType with a type alone answers the alarm that has no account.
        assertEquals(1000032L, bean.getInfoByType(5L).getIdAlarmBalance().longValue());
        // For the account, STEPS selects the type-5 alarm and MONEY selects none.
        assertEquals(1000031L, bean.getInfoByType(1000031L, EAlarmType.STEPS).getIdAlarmBalance().longValue());
        assertNull(bean.getInfoByType(1000031L, EAlarmType.MONEY));
    }

    @Test
    public void deviceEntersBlackList() throws Exception {
        DeviceBlackList bean = Beans.lookup("ejb/DeviceBlackList");
        sql("INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE) VALUES (1000041, 'BL1000041')");
        // The device code is given in lower case and still found; the call sets the device state
        // to 9 and records the reason in a process-track detail that references the device.
        assertTrue(bean.enterDeviceBL("bl1000041", "Reportado como robado", 1000041L));
        assertEquals("9", text("SELECT DEVICE_STATE_ID FROM TB_DEVICE WHERE DEVICE_ID = 1000041"));
        assertTrue(text("SELECT d.PROCESS_TRACK_DETAIL_DESCRIPTION FROM TB_PROCESS_TRACK_DETAIL d JOIN TB_PROCESS_TRACK t ON d.PROCESS_TRACK_ID = t.PROCESS_TRACK_ID WHERE t.PROCESS_TRACK_REFERENCED_ID = 1000041").contains("robado"));
        // A code with no device answers false.
        assertFalse(bean.enterDeviceBL("BL1000999", "", 1000041L));
    }
}
