/*
 * Exercises the deployed balance beans against rows inserted with sql() and read back with text().
 * Helpers create a user, a client with bank product and account, a tag on an account, and a
 * ReAlarmBalance row. Each test looks up its own bean and uses its own ids from 1300000 upward, so
 * tests do not collide on keys. Shared reference rows (code type, device type, tag type) go in
 * with MERGE, so calling a helper again does not fail on a duplicate key.
 */
package ejb;

import static launcher.Beans.sql;
import static launcher.Beans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import launcher.Beans;

import org.junit.Test;

import util.ReAlarmBalance;
import util.TbMinimumBalance;

/**
 * The balance jobs: minimum balance per vehicle category, low-balance threshold (client and
 * administrator), automatic-recharge look-ups and the distribution type of an account.
 */
public class BalanceTest {

    private static void user(long id) throws SQLException {
        sql("MERGE INTO TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) KEY (CODE_TYPE_ID) VALUES (1300000, 'CC')",
                "INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL, CODE_TYPE_ID) VALUES ("
                        + id + ", 'DOC" + id + "', 'Ana', 'Rojas', 'c" + id + "@mail.test', 1300000)");
    }

    /** A client (user id = id) with a toll account linked to a bank product; aval 0 is a PSE bank. */
    private static void client(long id, int aval, long balance, String alarm) throws SQLException {
        // Uses one number for the user, bank, bank product, account and link, so later queries can
        // address the whole client by that number.
        user(id);
        // The account gets the given balance and distribution type 1, and its bank link gets state
        // 1.
        sql("INSERT INTO TB_BANK (BANK_ID, BANK_NAME, BANK_AVAL) VALUES (" + id + ", 'Banco', " + aval + ")",
                "INSERT INTO TB_BANK_ACCOUNT (BANK_ACCOUNT_ID, PRODUCT, USRS) VALUES (" + id + ", " + id + ", " + id + ")",
                "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, DISTRIBUTION_TYPE_ID) VALUES (" + id + ", " + id + ", " + balance + ", 1)",
                "INSERT INTO RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID, STATE_ACCOUNT_BANK) VALUES (" + id + ", " + id + ", " + id + ", 1)");
        // alarm holds the VAL_MINIMO and VAL_MIN_ALARM values as comma-separated text, such as
        // "5000, 10000", spliced into the VALUES list. With null, the account gets no type-4 alarm
        // row.
        if (alarm != null) {
            sql("INSERT INTO TB_ALARM_BALANCE (ID_ALARM_BALANCE, ACCOUNT_ID, ID_TIP_ALARM, VAL_MINIMO, VAL_MIN_ALARM) VALUES (" + id + ", " + id + ", 4, " + alarm + ")");
        }
    }

    /** An active tag (device state 6, tag state 1) related to the account, on a vehicle of that category if one is given. */
    private static void tag(long id, long account, long balance, Long category) throws SQLException {
        // Without a category, no vehicle is inserted and the account-device relation gets a NULL
        // vehicle.
        if (category != null) {
            sql("INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE, CATEGORY_ID) VALUES (" + id + ", 'P" + id + "', " + category + ")");
        }
        // Each tag gets a device row and a matching TAG row (EQUIPMENTOBUID D+id, DEVICE_CODE
        // F+id) with the same balance, device state 6 and tag status 1. Tests later compare the
        // states of both rows.
        sql("MERGE INTO TB_DEVICE_TYPE (DEVICE_TYPE_ID, DEVICE_TYPE_NAME) KEY (DEVICE_TYPE_ID) VALUES (0, 'TAG')",
                "INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_FACIAL_ID, DEVICE_CURRENT_BALANCE, DEVICE_TYPE_ID, DEVICE_STATE_ID) VALUES ("
                        + id + ", 'D" + id + "', 'F" + id + "', " + balance + ", 0, 6)",
                "INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, VEHICLE_ID, RELATION_STATE) VALUES (" + id + ", " + account + ", " + id + ", "
                        + (category == null ? "NULL" : String.valueOf(id)) + ", 0)",
                "INSERT INTO TAG (EQUIPMENTOBUID, DEVICE_CODE, DEVICE_CURRENT_BALANCE, EQUIPMENTSTATUS) VALUES ('D" + id + "', 'F" + id + "', " + balance + ", 1)",
                "MERGE INTO TB_TAG_TYPE (TAG_TYPE_ID, TAG_TYPE_CODE) KEY (TAG_TYPE_ID) VALUES (1300000, '7')",
                "INSERT INTO RE_DEVICE_TAG_TYPE (DEVICE_TAG_TYPE_ID, DEVICE_ID, TAG_TYPE_ID) VALUES (" + id + ", " + id + ", 1300000)");
    }

    /**
     * Sets the account, minimum, low value, note and user; aval and msn stay null.
     */
    private static ReAlarmBalance row(String account, String minimum, String low, String note, String user) {
        ReAlarmBalance r = new ReAlarmBalance();
        r.setAccount(account);
        r.setValminimo(minimum);
        r.setValbajo(low);
        r.setObser(note);
        r.setUsercount(user);
        return r;
    }

    /** The listed minimum of a category: the newest row of that category. */
    private static TbMinimumBalance rate(MinimumBalance bean, String category) {
        // Takes the first listed row of the category. get() throws when the category is not
        // listed, which fails the test.
        return bean.getCategoryRates().stream().filter(r -> r.getCategory().equals(category)).findFirst().get();
    }

    @Test
    public void minimumBalanceCreatedEditedAndListed() throws Exception {
        MinimumBalance bean = Beans.lookup("ejb/MinimumBalance");
        user(1300031);
        sql("INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (1300031, 'M1')");
        // Category 1300031 has no minimum yet. getcreate's message quotes the first amount, and
        // the listed minimum shows the second one.
        assertFalse(bean.getExitsCategory(1300031L));
        assertEquals("Se ha registrado la Categoría 1300031, Por valor de $ 1.000",
                bean.getcreate(1300031L, "1.000", "20.000", "Nueva", 1300031L, "127.0.0.1"));
        assertTrue(bean.getExitsCategory(1300031L));
        TbMinimumBalance created = rate(bean, "1300031");
        assertEquals("20.000", created.getMinimumvalue());
        assertEquals("Creado", created.getState());

        // Editing sets the listed minimum to the second amount and the state to "Editado".
        assertEquals("Categoría modificada con éxito", bean.getEdit("1.000", "25.000", "Ajuste", 1300031L, created.getIdminimum(), "127.0.0.1"));
        TbMinimumBalance edited = rate(bean, "1300031");
        assertEquals("25.000", edited.getMinimumvalue());
        assertEquals("Editado", edited.getState());
        // Nothing has been approved for this category, so getMaxCategoryAprob gives 0.
        assertEquals(Long.valueOf(0), bean.getMaxCategoryAprob(1300031L));
    }

    @Test
    public void approvedMinimumReachesOnlyPseAccountsWhoseHighestCategoryItIs() throws Exception {
        MinimumBalance bean = Beans.lookup("ejb/MinimumBalance");
        sql("INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (1300081, 'A1'), (1300082, 'A2')");
        // Sets up three clients. 1300081 is on bank aval 0 with one tag of category 1300081.
        // 1300082 is on aval 0 with tags of both categories. 1300084 is on bank aval 1.
        client(1300081, 0, 50000, null);
        tag(1300081, 1300081, 0, 1300081L);
        client(1300082, 0, 50000, null);
        tag(1300082, 1300082, 0, 1300081L);
        tag(1300083, 1300082, 0, 1300082L);
        client(1300084, 1, 50000, null);
        tag(1300084, 1300084, 0, 1300081L);
        bean.getcreate(1300081L, "1.000", "8.000", "Nueva", 1300081L, "127.0.0.1");
        String id = rate(bean, "1300081").getIdminimum();

        // Approving at "8.000" gives account 1300081 a minimum of 8000 and a threshold of 16000,
        // twice the minimum. Its device stays at state 6.
        assertEquals("La categoría se ha aprobado con éxito", bean.getapprovesCategory(id, "8.000", 1300081L, "127.0.0.1"));
        assertEquals("Aprobado", rate(bean, "1300081").getState());
        // After approval, the newest approved row is the one just created, so its id comes back.
        assertEquals(Long.valueOf(id), bean.getMaxCategoryAprob(1300081L));
        assertEquals("8000", text("select VAL_MINIMO from TB_ALARM_BALANCE where ACCOUNT_ID = 1300081 and ID_TIP_ALARM = 4"));
        assertEquals("16000", text("select VAL_MIN_ALARM from TB_ALARM_BALANCE where ACCOUNT_ID = 1300081"));
        assertEquals("6", text("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 1300081"));
        // Its highest category is another one; an Aval bank is no PSE account.
        assertEquals("0", text("select count(*) from TB_ALARM_BALANCE where ACCOUNT_ID in (1300082, 1300084)"));
    }

    @Test
    public void recalculatedAccountGetsItsCategorysApprovedMinimumOrTheDefault() throws Exception {
        MinimumBalance bean = Beans.lookup("ejb/MinimumBalance");
        sql("INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (1300091, 'R1'), (1300092, 'R2')",
                "INSERT INTO TB_MINIMUM_BALANCE (MINIMUM_BALANCE_ID, CATEGORY_ID, MINIMUM_BALANCE_VALUE, MINIMUM_BALANCE_DATE, MINIMUM_BALANCE_STATE_ID) VALUES (1300091, 1300091, 9000, CURRENT_TIMESTAMP, 2)");
        client(1300091, 0, 0, null);
        tag(1300091, 1300091, 0, 1300091L);
        client(1300092, 0, 0, null);
        tag(1300092, 1300092, 0, 1300092L);
        // Recalculating account 1300091 takes 9000 from its only tag's category.
        bean.setCalculateMinimumBalanceAccount(1300091L, 1300091L, "127.0.0.1");
        assertEquals("9000", text("select VAL_MINIMO from TB_ALARM_BALANCE where ACCOUNT_ID = 1300091 and ID_TIP_ALARM = 4"));
        // An empty account: its devices go to state 3 and it is marked without balance.
        assertEquals("3", text("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 1300091"));
        assertEquals("1", text("select WITHOUT_BALANCE from TB_ACCOUNT where ACCOUNT_ID = 1300091"));
        // No approved minimum for the category: the default of parameter 44 and twice it as threshold.
        bean.setCalculateMinimumBalanceAccount(1300092L, 1300092L, "127.0.0.1");
        assertEquals("10000", text("select VAL_MINIMO from TB_ALARM_BALANCE where ACCOUNT_ID = 1300092 and ID_TIP_ALARM = 4"));
        assertEquals("20000", text("select VAL_MIN_ALARM from TB_ALARM_BALANCE where ACCOUNT_ID = 1300092"));
    }

    @Test
    public void approvedMinimumGivesAnAccountWithoutAlarmItsAlarm() throws Exception {
        MinimumBalance bean = Beans.lookup("ejb/MinimumBalance");
        client(1300041, 0, 0, null);
        sql("INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (1300041, 'M2')",
                "INSERT INTO TB_MINIMUM_BALANCE (MINIMUM_BALANCE_ID, CATEGORY_ID, MINIMUM_BALANCE_VALUE, MINIMUM_BALANCE_DATE, MINIMUM_BALANCE_STATE_ID) VALUES (1300041, 1300041, 7000, CURRENT_TIMESTAMP, 2)");
        // The account has no type-4 alarm yet. setAlarmBalance creates one from category 1300041's
        // approved 7000.
        assertTrue(bean.setAlarmBalance(1300041L, 1300041L, 1300041L, 1300041L, "127.0.0.1"));
        assertEquals("7000", text("select VAL_MINIMO from TB_ALARM_BALANCE where ACCOUNT_ID = 1300041 and ID_TIP_ALARM = 4"));
        // The default threshold (parameter 44, 10000) is raised to twice the minimum.
        assertEquals("14000", text("select VAL_MIN_ALARM from TB_ALARM_BALANCE where ACCOUNT_ID = 1300041"));
        // The newly created alarm gets frequency 1.
        assertEquals("1", text("select FREQUENCY from TB_ALARM_BALANCE where ACCOUNT_ID = 1300041"));
    }

    @Test
    public void permissionComesFromAnActiveActionOfTheUsersRole() throws Exception {
        MinimumBalance bean = Beans.lookup("ejb/MinimumBalance");
        user(1300051);
        // Role 1300051 has two actions: aprobarSaldo with state 2 and editarSaldo with state 1.
        sql("INSERT INTO TB_ROLE (ROLE_ID) VALUES (1300051)",
                "INSERT INTO RE_USER_ROLE (USER_ID, ROLE_ID) VALUES (1300051, 1300051)",
                "INSERT INTO RE_OPTION_ACTION (OPTION_ACTION_ID, OPTION_ACTION_STATE, BEHAVIOR) VALUES (1300051, 2, 'aprobarSaldo'), (1300052, 1, 'editarSaldo')",
                "INSERT INTO RE_ROLE_OPTION_ACTION (ROLE_OPTION_ACTION_ID, ROLE_ID, OPTION_ACTION_ID) VALUES (1300051, 1300051, 1300051), (1300052, 1300051, 1300052)");
        // Only the action with state 2 grants the permission, so editarSaldo is refused.
        assertTrue(bean.getpermission(1300051L, "aprobarSaldo"));
        assertFalse(bean.getpermission(1300051L, "editarSaldo"));
    }

    @Test
    public void lowBalanceClientListsAndRaisesThreshold() throws Exception {
        LowBalance bean = Beans.lookup("ejb/LowBalance");
        // Balance 15000, minimum 5000 and threshold 10000. The amounts come back with dotted
        // thousands.
        client(1300001, 0, 15000, "5000, 10000");
        tag(1300001, 1300001, 0, null);
        List<ReAlarmBalance> accounts = bean.getAcountUser(1300001);
        assertEquals(1, accounts.size());
        assertEquals(Long.valueOf(1), bean.getCountAcountUser(1300001));
        assertEquals("1300001", accounts.get(0).getAccount());
        assertEquals("5.000", accounts.get(0).getValminimo());
        assertEquals("10.000", accounts.get(0).getValbajo());
        assertEquals(Long.valueOf(20000), bean.getValueAval());

        ArrayList<ReAlarmBalance> rows = new ArrayList<>();
        rows.add(row("1300001", "5.000", "20.000", null, null));
        // The dotted "20.000" is stored as 20000, which puts the balance of 15000 at or under the
        // threshold.
        assertEquals("Se han actualizado los valores correctamente", bean.getUpdateDate(rows, "127.0.0.1", 1300001));
        assertEquals("20000", text("select VAL_MIN_ALARM from TB_ALARM_BALANCE where ACCOUNT_ID = 1300001"));
        // 15000 is at or under the new threshold and above the minimum: the device goes to low balance (4).
        assertEquals("4", text("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 1300001"));
        assertEquals("4", text("select EQUIPMENTSTATUS from TAG where EQUIPMENTOBUID = 'D1300001'"));
        assertEquals("0", text("select WITHOUT_BALANCE from TB_ACCOUNT where ACCOUNT_ID = 1300001"));
    }

    @Test
    public void lowBalanceAdminSearchesByClientAndSavesNote() throws Exception {
        LowBalanceAdmin bean = Beans.lookup("ejb/LowBalanceAdmin");
        client(1300011, 1, 0, "5000, 10000");
        tag(1300011, 1300011, 0, null);
        List<ReAlarmBalance> found = bean.getAcountUser(1, -1L, "", "", "", "c1300011@MAIL.test", "");
        assertEquals(1, found.size());
        assertEquals("1300011", found.get(0).getUsercount());
        // Code type, document and the lower-case name "ana" together match one account.
        assertEquals(Long.valueOf(1), bean.getconfirmAcountUser(1, 1300000L, "DOC1300011", "ana", "", "", "1300011"));
        // An email with no match returns an empty list.
        assertEquals(0, bean.getAcountUser(1, -1L, "", "", "", "nadie1300011@mail.test", "").size());

        ArrayList<ReAlarmBalance> rows = new ArrayList<>();
        rows.add(row("1300011", "5.000", "30.000", "Pedido del cliente", "1300011"));
        // The note is saved along with the threshold of 30000.
        assertEquals("Se han actualizado los valores correctamente", bean.getUpdateDate(rows, "127.0.0.1", 1));
        assertEquals("30000", text("select VAL_MIN_ALARM from TB_ALARM_BALANCE where ACCOUNT_ID = 1300011"));
        assertEquals("Pedido del cliente", text("select NOTE from TB_ALARM_BALANCE where ACCOUNT_ID = 1300011"));
        // An empty account is without balance: device state 3, flag set.
        assertEquals("3", text("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 1300011"));
        assertEquals("1", text("select WITHOUT_BALANCE from TB_ACCOUNT where ACCOUNT_ID = 1300011"));
    }

    @Test
    public void automaticRechargeLooksUpAccountAndFrequencies() throws Exception {
        AutomaticRecharge bean = Beans.lookup("ejb/AutomaticRecharge");
        // Balance 700. The frequencies are counted before one more is inserted, so the check holds
        // however many already exist.
        client(1300021, 0, 700, null);
        int frequencies = bean.getListFrequency().size();
        sql("INSERT INTO TB_FREQUENCY (FREQUENCY_ID) VALUES (1300021)");
        assertEquals(700, bean.getAccountbyCode(1300021L).getAccountBalance().intValue());
        assertEquals(frequencies + 1, bean.getListFrequency().size());
    }

    @Test
    public void bagOfMoneySweepsTagBalancesIntoTheAccount() throws Exception {
        TypeDistribution bean = Beans.lookup("ejb/TypeDistribution");
        client(1300061, 0, 100, "0, 50");
        tag(1300061, 1300061, 30, null);
        // The first distribution type is named AUTOMATICA, and type 1 is described as the balance
        // kept in the account.
        assertEquals("AUTOMATICA", bean.getDistributionType().get(0).getDistributionTypeName());
        assertEquals("Saldo en la cuenta", bean.getDescriptionType(1L));
        // Saving type 1 writes it to the account and queues one transit task of type 1 with the
        // account id as its data.
        assertTrue(bean.saveTypeDistribution(1300061L, 1L, "127.0.0.1", 1300061L));
        assertEquals("1", text("select DISTRIBUTION_TYPE_ID from TB_ACCOUNT where ACCOUNT_ID = 1300061"));
        // A money bag is queued for the lanes' side.
        assertEquals("1", text("select count(*) from TB_TRANSIT_TASK where TASK_TYPE_ID = 1 and TASK_DATA = '1300061'"));

        // Applying type 1 moves the tag's 30 into the account: 100 + 30 = 130. The device ends at
        // 0.
        assertTrue(bean.applyChageInDevice(1300061L, 1L, "127.0.0.1", 1300061L));
        assertEquals(130, bean.getAccount(1300061L).getAccountBalance().intValue());
        assertEquals("0", text("select DEVICE_CURRENT_BALANCE from TB_DEVICE where DEVICE_ID = 1300061"));
        // The tag keeps its link to the account, and 130 is above the threshold of 50: active.
        assertEquals("1300061", text("select ACCOUNT_ID from TAG where EQUIPMENTOBUID = 'D1300061'"));
        assertEquals("1", text("select EQUIPMENTSTATUS from TAG where EQUIPMENTOBUID = 'D1300061'"));
        assertEquals("6", text("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 1300061"));
    }

    @Test
    public void automaticDistributionSplitsTheAccountEvenlyOverItsTags() throws Exception {
        TypeDistribution bean = Beans.lookup("ejb/TypeDistribution");
        client(1300071, 0, 701, "0, 400");
        tag(1300071, 1300071, 300, null);
        tag(1300072, 1300071, 0, null);
        // Type 2 is saved first and then applied, sweeping device 1300071's 300 into the account
        // before the split.
        assertTrue(bean.saveTypeDistribution(1300071L, 2L, "127.0.0.1", 1300071L));
        assertTrue(bean.applyChageInDevice(1300071L, 2L, "127.0.0.1", 1300071L));
        // 701 + 300 swept = 1001: 500 to each tag, 1 stays on the account.
        assertEquals(1, bean.getAccount(1300071L).getAccountBalance().intValue());
        assertEquals("500", text("select DEVICE_CURRENT_BALANCE from TB_DEVICE where DEVICE_ID = 1300072"));
        // Two type-3 transactions, one per tag. The first type-4 transaction records 501, which is
        // 1001 minus the first tag's 500.
        assertEquals("2", text("select count(*) from TB_TRANSACTION where ACCOUNT_ID = 1300071 and TRANSACTION_TYPE_ID = 3"));
        assertEquals("501", text("select NEW_BALANCE from TB_TRANSACTION where ACCOUNT_ID = 1300071 and TRANSACTION_TYPE_ID = 4 order by TRANSACTION_ID"));
        // 500 is above the per-tag share of the threshold (400 / 2): active.
        assertEquals("6", text("select DEVICE_STATE_ID from TB_DEVICE where DEVICE_ID = 1300072"));
    }

    @Test
    public void aTagWithoutVehicleOrTagRowIsSweptByBothDistributions() throws Exception {
        TypeDistribution bean = Beans.lookup("ejb/TypeDistribution");
        client(1303201, 0, 100, null);
        tag(1303201, 1303201, 30, null);
        client(1303211, 0, 70, null);
        tag(1303211, 1303211, 30, null);
        // Deleting the TAG rows leaves both devices without a tag row or a vehicle.
        sql("DELETE FROM TAG WHERE EQUIPMENTOBUID IN ('D1303201', 'D1303211')");
        assertTrue(bean.applyChageInDevice(1303201L, 1L, "127.0.0.1", 1303201L));
        assertEquals(130, bean.getAccount(1303201L).getAccountBalance().intValue());
        // After the type-1 sweep (100 + 30 = 130), a TAG row linked to account 1303201 exists
        // again.
        assertEquals("1303201", text("select ACCOUNT_ID from TAG where EQUIPMENTOBUID = 'D1303201'"));
        assertTrue(bean.applyChageInDevice(1303211L, 2L, "127.0.0.1", 1303211L));
        // With type 2 the account's 70 plus the swept 30 go to its single tag, so the device holds
        // 100.
        assertEquals("100", text("select DEVICE_CURRENT_BALANCE from TB_DEVICE where DEVICE_ID = 1303211"));
    }
}
