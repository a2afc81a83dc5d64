/*
 * Exercises the User bean end to end against a database. Clients are created through the bean,
 * while accounts, devices, bank links and other rows are seeded with raw SQL, and the assertions
 * read both bean results and columns directly. Each test starts from its own client code, so
 * identifications, e-mails and account ids do not collide across tests. The tests cover login and
 * listing, pre-enrolment, password rules, lock and reset, states and roles, client data records,
 * account lifecycle, bank products, and device balances with recharges.
 */
package ejb;

import static launcher.Beans.number;
import static launcher.Beans.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.AccountStateType;

import java.math.BigDecimal;
import java.util.List;

import jpa.TbAccountCloseLog;
import jpa.TbSystemUser;
import jpa.TbUserData;
import launcher.Beans;

import org.junit.Test;

import util.AllInfoClient;
import util.Encryptor;
import util.HistoricalRecharges;

public class UserTest {

    /**
     * Looks the bean up on each call; each test takes it once at its start.
     */
    private static User bean() throws Exception {
        return Beans.lookup("ejb/User");
    }

    /**
     * Creates a client that uses the code as identification and inside the name and e-mail, with a
     * fixed phone, address and password shared by all tests. createClient returns the new id as
     * text. For a duplicate code it returns a message instead, which would make the parse throw.
     */
    private static Long client(String code) throws Exception {
        String id = bean().createClient(false, 1L, "Ana " + code, "Gómez", code + "@correo.co", "3001234567", null,
                "Peaje#Clave1", null, null, code, "1", null, null, null, "Calle 1", "Bogotá", "Cundinamarca");
        return Long.valueOf(id);
    }

    @Test
    public void clientCreatedLogsInAndIsListed() throws Exception {
        User user = bean();
        Long id = client("800101");
        TbSystemUser u = user.getSystemUser(id);
        assertEquals("Ana 800101", u.getUserNames());
        // A newly created client is expected to be its own master user.
        assertEquals(id, u.getSystemUserMasterId());
        assertTrue(user.isClient(id));
        assertFalse(user.roleAdmin(id));
        // Login works by identification code; passwordRules shows that the e-mail is accepted as
        // well.
        assertTrue(user.validatePassword("800101", "Peaje#Clave1"));
        assertFalse(user.validatePassword("800101", "otra"));
        // The first-login flag starts at 1. changePasswordFirst clears it, and resetPassword sets
        // it again.
        assertEquals(1, user.getUserFirstLogin(id));
        // Creation is expected to log at least two track details that reference the client.
        assertTrue(number("select count(*) from TB_PROCESS_TRACK_DETAIL d join TB_PROCESS_TRACK t on t.PROCESS_TRACK_ID = "
                + "d.PROCESS_TRACK_ID where t.PROCESS_TRACK_REFERENCED_ID = " + id) >= 2);
        // A repeated identification returns a message naming the code rather than a new id.
        assertEquals("Ya existe un usuario con la identificación 800101.",
                user.createClient(false, 1L, "B", "C", "b@c.co", null, null, "Peaje#Clave1", null, null, "800101", null,
                        null, null, null, null, null, null));

        // Name filtering ignores case and accepts a prefix, so "ana 8001" finds "Ana 800101". The
        // row maps the code type to CC and state 0 to Activo.
        List<AllInfoClient> found = user.getInfoClientsByFilters(null, "ana 8001", null, "800101", null, null, "0", 0,
                10, 3, 0, null);
        assertEquals(1, found.size());
        assertEquals("CC", found.get(0).getCodeType());
        assertEquals("Activo", found.get(0).getUserState());
        // With the code given, the lookup finds the client. With the second argument set to 1 and
        // no code, it finds none and returns null.
        assertEquals(id, user.getUserFromFiltersCreateNote("ana 800101", 3L, null, "800101"));
        assertNull(user.getUserFromFiltersCreateNote("ana 800101", 1L, null, null));
        // The contract text includes the phone given at creation.
        assertTrue(user.getContractNPExisting(id, 5L).contains("Teléfono: 3001234567"));
        // Phone and address also identify the client, and the address is matched without regard to
        // case.
        assertEquals(id, user.getUserFromFiltersVehicle(800101L, null, null, "3001234567", null, "calle 1"));
        EnrollDevice enroll = Beans.lookup("ejb/EnrollDevice");
        // EnrollDevice is expected to resolve the same client from its code, city and phone
        // number.
        assertEquals(id, enroll.validateClient(null, null, "800101", null, "Bogotá", 3001234567L, null, null, null, null));
    }

    @Test
    public void preEnrolledClientIsActivated() throws Exception {
        User user = bean();
        // createUserClient returns the new id and lists the user online. Reusing the
        // identification returns -1 instead of throwing.
        Long id = user.createUserClient("Luis", "Paz", "800201", "Cra 2", "Antioquia", "300", "luis800201@correo.co",
                "luis", "01/02/1990", null, "Sede");
        assertTrue(user.getOnlineUsersList().stream().anyMatch(u -> u.getUserId().equals(id)));
        assertEquals(Long.valueOf(-1), user.createUserClient("X", "Y", "800201", null, null, null, "otro@co", null,
                null, null, null));
        // Activation moves the user into the client list with role type 2.
        assertTrue(user.activateClient(id, "Documentos verificados", 1L));
        assertTrue(user.getOnlyClients().stream().anyMatch(u -> u.getUserId().equals(id)));
        assertEquals(Long.valueOf(2), user.getReTypeRole(id));
    }

    @Test
    public void passwordRules() throws Exception {
        User user = bean();
        Long id = client("800301");
        // Adds a dictionary entry for the common-password rule; the lower-case attempt below is
        // still rejected, so that match ignores case.
        sql("insert into TB_PASSWORD_DICTIONARY (PASSWORD_DICTIONARY_ID, PASSWORD) values (800301, 'Colombia2024')");
        // Each attempt breaks one rule and gets that rule's message: fewer than 8 characters, a
        // run of three consecutive digits, the user's identification, a dictionary word, or the
        // current password.
        assertEquals("La contraseña debe tener mínimo 8 caracteres.", user.changePassword(id, "Ab#9", null, "ip"));
        assertEquals("La contraseña no puede contener la secuencia 789.", user.changePassword(id, "Xx#789yy", null, "ip"));
        assertEquals("La contraseña no puede contener su identificación.",
                user.changePassword(id, "Xx#800301", null, "ip"));
        assertEquals("La contraseña es de uso común, por favor elija otra.",
                user.changePassword(id, "colombia2024", null, "ip"));
        assertEquals("La contraseña nueva debe ser diferente a la actual.",
                user.changePassword(id, "Peaje#Clave1", null, "ip"));
        // An empty string means success; this path also clears the first-login flag.
        assertEquals("", user.changePasswordFirst(id, "Nueva#Clave", null, "ip"));
        assertEquals(0, user.getUserFirstLogin(id));
        // The new password works with the e-mail as login name.
        assertTrue(user.validatePassword("800301@correo.co", "Nueva#Clave"));

        // In xdcbaz the run d, c, b, a steps down by one four times, so a length of 4 returns it.
        // In a1b2c3 no two neighbours differ by one, so the result is empty.
        assertEquals("dcba", user.logicalSequences("xdcbaz", 4));
        assertEquals("", user.logicalSequences("a1b2c3", 2));
        assertTrue(user.containIdentification("x800301", id));
        // Compares a password with its confirmation; a single missing character fails.
        assertFalse(user.validationPassword("Otra#Clave", "Otra#Clav").getValidation());
        assertTrue(user.validationPassword("Otra#Clave", "Otra#Clave").getValidation());
        // The reported minimum length, 8, matches the length rule above.
        assertEquals(Long.valueOf(8), user.getSizePassword());

        // Reset installs a temporary password and raises the first-login flag again.
        assertTrue(user.resetPassword(id, "Temporal#1", 1L));
        assertEquals(1, user.getUserFirstLogin(id));
        assertTrue(user.validatePassword("800301", "Temporal#1"));

        // Stores the encrypted form of a service key under parameter 800301. getPermission takes
        // the plain key and is expected to accept only the matching one.
        sql("insert into TB_SYSTEM_PARAMETER (SYSTEM_PARAMETER_ID, SYSTEM_PARAMETER_NAME, SYSTEM_PARAMETER_VALUE) values "
                + "(800301, 'CLAVE_SERVICIO_800301', '" + Encryptor.getEncrypt("servicio") + "')");
        assertTrue(user.getPermission(800301L, "servicio"));
        assertFalse(user.getPermission(800301L, "otra"));
    }

    @Test
    public void lockedUserResetsQuestionsAndPassword() throws Exception {
        User user = bean();
        Long id = client("800401");
        // Puts the user in state 1 with three failed question answers, plus one question-response
        // link in state 0.
        sql("update TB_SYSTEM_USER set USER_STATE = 1, USER_COUNT_QUESTIONS = 3 where USER_ID = " + id,
                "insert into RE_QUESTION_RESPONSE (QUESTION_RESPONSE_ID, USER_ID, STATE_RELATION) values (800401, " + id
                        + ", 0)");
        // In state 1 login fails even with the correct password.
        assertFalse(user.validatePassword("800401", "Peaje#Clave1"));
        // Reset is expected to move the question-response link to state 1.
        assertTrue(user.resetSecurityQuestions(id, "Temporal#4", 1L));
        assertEquals(1, number("select STATE_RELATION from RE_QUESTION_RESPONSE where QUESTION_RESPONSE_ID = 800401"));
        // An empty result means the new password was accepted. After it, login works and the
        // failed-answer counter is back to 0.
        assertEquals("", user.changePasswordReset(id, "Propia#Clave", null, "ip"));
        assertTrue(user.validatePassword("800401", "Propia#Clave"));
        assertEquals(0, number("select USER_COUNT_QUESTIONS from TB_SYSTEM_USER where USER_ID = " + id));
    }

    @Test
    public void statesAndRoles() throws Exception {
        User user = bean();
        Long id = client("800501");
        // Inactivation blocks login and removes the user from the list of non-inactive users.
        assertTrue(user.inactivateUser(id, "Ana", 1L));
        assertEquals("Inactivo", user.getState(user.getSystemUser(id).getUserState()).getUserStateTypeName());
        assertFalse(user.getAllNoneInactiveUsers().stream().anyMatch(u -> u.getUserId().equals(id)));
        assertFalse(user.validatePassword("800501", "Peaje#Clave1"));
        // After deletion the user appears among deleted clients.
        assertTrue(user.deleteUser(id, "Ana", 1L));
        assertTrue(user.getDeleteUsersClients().stream().anyMatch(u -> u.getUserId().equals(id)));
        // After this call the stored state is expected to read 3, not the 9 passed in.
        user.setStateSystemUser(id, 9);
        assertEquals(Integer.valueOf(3), user.getSystemUser(id).getUserState());
        assertTrue(user.activateUser(id));
        // Role 1 makes the user an admin and no longer a client.
        assertTrue(user.changeRoleUser(id, 1L));
        assertTrue(user.roleAdmin(id));
        assertFalse(user.isClient(id));
        // The e-mail change succeeds once; repeating the same address for the same user is
        // expected to return false.
        assertTrue(user.editUserEmailUK(id, "nuevo800501@correo.co"));
        assertFalse(user.editUserEmailUK(id, "nuevo800501@correo.co"));
    }

    @Test
    public void clientData() throws Exception {
        User user = bean();
        Long id = client("800601");
        // Stores office data for the client and then edits it twice, changing only the second
        // name.
        assertTrue(user.saveClientData(id, "Ana", "Gómez", "fact@co", "311", "Calle 9", "Cali", 3L, 800601L));
        assertTrue(user.modClientData(id, "Ana", "Ruiz", "fact@co", "311", "Calle 9", "Cali", 3L, null, 800601L));
        assertTrue(user.modClientData(id, "Ana", "Díaz", "fact@co", "311", "Calle 9", "Cali", 3L, null, 800601L));
        List<TbUserData> data = user.getClientData(id);
        // Three records come back. The first still holds the phone given at creation, and the last
        // holds "Ana Díaz" from the final edit.
        assertEquals(3, data.size());
        assertEquals("3001234567", data.get(0).getUserDataPhone());
        assertEquals("Ana Díaz", data.get(2).getUserDataOfficeName());
        // The overload that takes a password returns nothing for a wrong one and all three records
        // for the right one.
        assertTrue(user.getClientData("mala", id).isEmpty());
        assertEquals(3, user.getClientData("Peaje#Clave1", id).size());

        // Changes names, identification code and phone in one call; the new phone is read from the
        // first data record.
        assertTrue(user.editClientInformation(null, id, "María", 800699L, "Rojas", null, "322", null, 3L));
        TbSystemUser u = user.getSystemUser(id);
        assertEquals("María Rojas 800699 322", u.getUserNames() + " " + u.getUserSecondNames() + " " + u.getUserCode()
                + " " + user.getClientData(id).get(0).getUserDataPhone());
        // The code type id comes back as BigDecimal 3, and getReTypeRoleNat is null for this
        // client.
        assertEquals(new BigDecimal(3), user.getCodeTypeId(id));
        assertNull(user.getReTypeRoleNat(id));
    }

    @Test
    public void accountOpenedClosedAndReactivated() throws Exception {
        User user = bean();
        Long id = client("800701");
        // The account type used below allows up to 3 devices.
        sql("insert into TB_ACCOUNT_TYPE (ACCOUNT_TYPE_ID, NAME_TYPE, MAX_DEVICE) values (800701, 'Particular', 3)");
        // Stores 77 as the contract acceptance value, which getacceptanceofcontract reads back.
        Long account = user.createAccount(id, 800701L, 1L, "Principal", 77L, null);
        Long other = user.createAccountCarril(id, 800701L, "Carril");
        assertEquals(2, user.getClientAccount(id).size());
        assertEquals(Long.valueOf(77), user.getacceptanceofcontract(account));
        // With the same type and name, makeRechargeCarril returns the account from
        // createAccountCarril instead of creating another.
        assertEquals(other, user.makeRechargeCarril(id, 800701L, "Carril", null));
        assertTrue(user.verificationCta(account));

        // A second close request is refused while the first is still pending.
        assertTrue(user.accountCloseRequest(account, "ip", id, "Ya no la uso"));
        assertFalse(user.accountCloseRequest(account, "ip", id, "otra vez"));
        // Picks this account's entry out of all pending closures.
        TbAccountCloseLog pending = user.getAccountPendingClose(AccountStateType.PENDING_FOR_CLOSURE).stream()
                .filter(l -> l.getAccountId().equals(account)).findFirst().get();
        // Closing sets the CLOSE state. Closing the same log entry again is expected to fail.
        assertTrue(user.closeAccount(pending.getAccountCloseLogId(), "ip", 1L, "Cerrada"));
        assertEquals(AccountStateType.CLOSE.getId(), user.getAccountById(account).getAccountState());
        assertFalse(user.closeAccount(pending.getAccountCloseLogId(), "ip", 1L, "Cerrada"));
        // Reactivation makes the account pass verificationCta again.
        assertTrue(user.accountReactivation(account, "ip", 1L, "Vuelve"));
        assertTrue(user.verificationCta(account));
        assertTrue(user.createNoteAccount(account, null, "Llamó el cliente", 1L, "ip", null));
        ElectronicRecharge programmed = Beans.lookup("ejb/ElectronicRecharge");
        // A prepaid recharge of 20000 puts the second account on the list of programmed accounts;
        // cancelAutomaticRechage takes it off again.
        programmed.insertElectronicRechargePrepaid(other, null, null, null, 20000L, null, id, null, null, null, null, 1L);
        assertEquals(other, user.getClientAccountProgrammingAutomatic(id).get(0).getAccountId());
        user.cancelAutomaticRechage(other);
        assertTrue(user.getClientAccountProgrammingAutomatic(id).isEmpty());
    }

    @Test
    public void bankProductsOfAnAccount() throws Exception {
        User user = bean();
        Long id = client("800801");
        // Account 800801 has two links to bank account 800801, an older one in state 3 and a newer
        // one in state 1. Account 800802 links to bank account 800802, whose number is 800801.
        sql("insert into TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID) values (800801, " + id
                + ", 0, 0), (800802, " + id + ", 0, 0)",
                "insert into TB_PSE (PSE_ID, USER_ID) values (800801, " + id + ")",
                "insert into TB_BANK_ACCOUNT (BANK_ACCOUNT_ID, BANK_ACCOUNT_NUMBER, USRS) values (800801, '123', " + id
                        + "), (800802, '800801', " + id + ")",
                "insert into RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID, STATE_ACCOUNT_BANK, "
                        + "DATE_ASSOCIATION) values (800801, 800801, 800801, 3, DATE '2020-01-01'), (800802, 800801, "
                        + "800801, 1, DATE '2021-01-01'), (800803, 800802, 800802, 1, DATE '2021-01-01')");
        // 800802 is the id of the state-1 link of account 800801, not the bank account id. An
        // unknown account gives null.
        assertEquals(Long.valueOf(800802), user.getProductByAccount(800801L));
        assertNull(user.getProductByAccount(800899L));
        assertTrue(user.haveAccountAssociation(id));
        // Both accounts of the client count as products.
        assertEquals(2, user.getProductsByClient(id, null, null).size());
        // Index 2 of the returned array holds the bank account number.
        assertEquals("123", user.getInfAssociationProdcut(800801L, 800801L)[2]);
        // Dissociation is expected false before deleteAssociation and true after it.
        assertFalse(user.getIsAccountdissociationProcess(800801L));
        assertTrue(user.deleteAssociation(800801L, 800801L));
        assertTrue(user.getIsAccountdissociationProcess(800801L));
        assertTrue(user.validatePseAccount(800802L));
        // Only one of the client's two accounts is expected to be listed without PSE.
        assertEquals(1, user.getClientAccountWithoutPSE(id).size());
    }

    @Test
    public void deviceBalancesAndRecharges() throws Exception {
        User user = bean();
        Long id = client("800901");
        // Three devices in state 6 hold 300, 200 and 50. The first two have TAG rows and links in
        // relation 0; the third is linked in relation 1. The account also has two transactions, of
        // types 1 and 2.
        sql("insert into TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID) values (800901, " + id
                        + ", 1000, 0)",
                "insert into TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_CURRENT_BALANCE, DEVICE_STATE_ID) values "
                        + "(800901, 'T800901', 300, 6), (800902, 'T800902', 200, 6), (800903, 'T800903', 50, 6)",
                "insert into TAG (EQUIPMENTOBUID, EQUIPMENTSTATUS) values ('T800901', 1), ('T800902', 1)",
                "insert into RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, RELATION_STATE) values "
                        + "(800901, 800901, 800901, 0), (800902, 800901, 800902, 0), (800903, 800901, 800903, 1)",
                "insert into TB_TRANSACTION (TRANSACTION_ID, ACCOUNT_ID, TRANSACTION_TYPE_ID, TRANSACTION_TIME, "
                        + "TRANSACTION_VALUE, PREVIOUS_BALANCE, NEW_BALANCE) values (800901, 800901, 1, DATE '2024-01-01', "
                        + "500, 500, 1000), (800902, 800901, 2, DATE '2024-02-01', 100, 1000, 900)");
        // Disabling moves the relation-0 device to 7 and leaves the relation-1 device at 6.
        // Activation returns it to 6, and its TAG status reads 1.
        assertTrue(user.disableDevices(id, 1L, "ip"));
        assertEquals(7, number("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 800902"));
        assertEquals(6, number("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 800903"));
        assertTrue(user.activeDevices(id, 1L, "ip"));
        assertEquals(6, number("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 800902"));
        assertEquals(1, number("select EQUIPMENTSTATUS from TAG where EQUIPMENTOBUID = 'T800902'"));

        // Folds device balances into the account: 1000 + 300 + 200 = 1500, while the relation-1
        // device keeps its 50. A second call is expected to return false.
        assertTrue(user.intregateBalance(800901L, 1L, "ip"));
        assertEquals(1500, user.getAccountById(800901L).getAccountBalance().longValue());
        assertEquals(50, number("select DEVICE_CURRENT_BALANCE from TB_DEVICE where DEVICE_ID = 800903"));
        assertFalse(user.intregateBalance(800901L, 1L, "ip"));

        // Only the type-1 transaction of 500 is listed as a historical recharge.
        List<HistoricalRecharges> recharges = user.getHistoricalRechargesByAccount(800901L);
        assertEquals(1, recharges.size());
        assertEquals(Long.valueOf(500), recharges.get(0).getTransactionValue());
        // initRecharge is expected to give one entry for this client.
        assertEquals(1, user.initRecharge(id, null).size());
        // recharge returns a flag, a message and the amount. 5 is below the minimum of 10000, so
        // it fails with that message and comes back as the third element, while 20000 succeeds.
        assertArrayEquals(new Object[] { false, "El valor minimo de recarga es 10000", new BigDecimal(5) },
                user.recharge(new BigDecimal(5)));
        assertEquals(true, user.recharge(new BigDecimal(20000))[0]);
    }
}
