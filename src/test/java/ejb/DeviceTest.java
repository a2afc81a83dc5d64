/*
 * Exercises the Device bean against one shared fixture of users, accounts, vehicles, devices, tag
 * rows, couriers, rolls and email templates, inserted once before the tests. The tests cover
 * lookups, registering a single device, bulk loading tags from a generated spreadsheet, and
 * enrolment on an account with its side effects: tag row, vehicle owner link, process detail,
 * admin log, outbox mail and transit tasks. They also cover disabling a device and returning its
 * balance, and state changes driven by a balance alarm. Rows written by one test stay in the
 * shared tables, so the queries filter on this fixture's ids.
 */
package ejb;

import static launcher.Beans.sql;
import static launcher.Beans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import constant.ProcessTrackType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.table.TableModel;

import jpa.TbDevice;
import launcher.Beans;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Client 1200001 owns account 1200001 (device DV03 on vehicle DVC003, bank link 1200001), account
 * 1200002 that takes an enrolment, account 1200003 (device DV01 on vehicle DVA001, which is linked
 * to the client) and account 1200005 with a low-balance alarm (device DV04). Client 1200002 owns
 * the inactive account 1200004.
 */
public class DeviceTest {
    private static Device bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/Device");
        // The low-balance alarm on account 1200005 and the TAG rows with statuses 1 and 4 feed
        // setsDeviceStatesFromTheBalance. DV02 gets tag type code '77' so that enrolment can copy
        // it into its tag row. Only courier 1200001 has a roll.
        sql("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_EMAIL) VALUES (1200001, '1200001', 'ANA', 'ana@example.com'), (1200002, '1200002', 'LUIS', 'luis@example.com')",
            "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID) VALUES (1200001, 1200001, 0, 0), (1200002, 1200001, 0, 0), (1200003, 1200001, 50000, 0), (1200004, 1200002, 0, 1), (1200005, 1200001, 10000, 0)",
            "INSERT INTO TB_ALARM_BALANCE (ID_ALARM_BALANCE, ACCOUNT_ID, ID_TIP_ALARM, VAL_MIN_ALARM, VAL_MINIMO) VALUES (1200005, 1200005, 4, 20000, 5000)",
            "INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (1200001, 'C1')",
            "INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE, CATEGORY_ID) VALUES (1200001, 'DVA001', 1200001), (1200002, 'DVB002', 1200001), (1200003, 'DVC003', 1200001)",
            "INSERT INTO RE_USER_VEHICLE (USER_VEHICLE_ID, VEHICLE_ID, USER_ID, STATE_RELATION) VALUES (1200001, 1200001, 1200001, 0)",
            "INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_FACIAL_ID, DEVICE_CURRENT_BALANCE, DEVICE_TYPE_ID, DEVICE_STATE_ID) VALUES "
                + "(1200001, 'DV01', 'FDV01', 12000, 0, 15), (1200002, 'DV02', 'FDV02', 0, 0, 15), (1200003, 'DV03', 'FDV03', 0, 0, 15), (1200004, 'DV04', 'FDV04', 0, 0, 15)",
            "INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, VEHICLE_ID, RELATION_STATE) VALUES (1200001, 1200003, 1200001, 1200001, 0), (1200003, 1200001, 1200003, 1200003, 0), (1200004, 1200005, 1200004, NULL, 0)",
            "INSERT INTO RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID) VALUES (1200001, 1200001)",
            "INSERT INTO TAG (EQUIPMENTOBUID, DEVICE_CODE, EQUIPMENTSTATUS) VALUES ('DV01', 'FDV01', 1), ('DV04', 'FDV04', 4)",
            "INSERT INTO TB_TAG_TYPE (TAG_TYPE_ID, TAG_TYPE_CODE, TAG_STATE) VALUES (1200001, '77', 1)",
            "INSERT INTO RE_DEVICE_TAG_TYPE (DEVICE_TAG_TYPE_ID, DEVICE_ID, TAG_TYPE_ID) VALUES (1200002, 1200002, 1200001)",
            "INSERT INTO TB_COURIER (COURIER_ID, COMPANY_TAG_ID) VALUES (1200001, 1200001), (1200002, 1200002)",
            "INSERT INTO TB_ROLL (ROLL_ID, COURIER_ID) VALUES (1200001, 1200001)",
            "INSERT INTO TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_ADDRESS_LIST, EMAIL_STATUS) VALUES "
                + "(1200012, 12, 'A', 'Enrolado', 'ops@example.com', 0), (1200023, 23, 'A', 'Desactivado', 'ops@example.com', 0)");
    }

    @Test
    public void findsDevicesAndTheirAccounts() throws Exception {
        // The code lookup ignores case: lower-case 'dv03' finds DV03.
        assertEquals("FDV03", bean.getDeviceByCode("dv03").getDeviceFacialId());
        assertEquals(1, bean.getDevicesByAccount(1200001L).size());
        assertEquals(Long.valueOf(1200001), bean.getAccountByDeviceCode("DV03").getAccountId());
        // The relation is found through the vehicle plate DVC003.
        assertEquals("DV03", bean.searchReAccountDevice(1L, "DVC003").get(0).getTbDevice().getDeviceCode());
        assertEquals(Long.valueOf(1200001), bean.getDevicesByAccountClient(1200001L));
    }

    @Test
    public void registersADevice() throws Exception {
        // The stored code is DVN1 and the stored facial id is FDVN1, as the lookups below show, so
        // saving drops the '.0' ending and upper-cases the facial id.
        assertTrue(bean.saveDevice("DVN1.0", "fdvn1", 500L, 0L, 15L, null, null, "127.0.0.1", 1L));
        TbDevice d = bean.getDeviceByCode("DVN1");
        assertEquals("FDVN1", d.getDeviceFacialId());
        assertEquals(500, d.getDeviceCurrentBalance().intValue());
        assertNotNull(bean.getDeviceByFacial("FDVN1"));
        // Registration also opens a DEVICE process track under the new device's id.
        Process process = Beans.lookup("ejb/Process");
        assertNotNull(process.searchProcess(ProcessTrackType.DEVICE, d.getDeviceId()));
    }

    @Test
    public void loadsTagsFromASpreadsheetAndLogsRejectedCells() throws Exception {
        // The first data row has a lower-case facial id and names courier 1200002, which has no
        // roll, together with roll 1200001, which belongs to courier 1200001. The second row is
        // consistent with the fixture.
        TableModel t = bean.loadFileTags(sheet(new String[] {"E20012000G", "fbulk2", "1200002", "1200001"},
                new String[] {"E2001200A1", "FBULK1", "1200001", "1200001"}));
        // rejected is a query prefix that counts log rows for this file name; a DEVICE_CODE
        // literal is appended to it, and the first data row's rejections are expected under '1'.
        String file = "bulk-1200001.xlsx", rejected = "SELECT COUNT(*) FROM TB_LOG_TAG WHERE CODE = '" + file + "' AND DEVICE_CODE = ";
        // Validation returns -1 when any cell is rejected. It logs four rejections for the first
        // data row and none for the second, and leaves TB_TEMP empty.
        assertEquals(Long.valueOf(-1), bean.validateMassiveTags(1L, "127.0.0.1", t, 1200001L, 24L, file, 1200001L, 1L));
        assertEquals("4", text(rejected + "'1'"));
        assertEquals("0", text(rejected + "'2'"));
        assertEquals("0", text("SELECT COUNT(*) FROM TB_TEMP"));
        // SERIAL holds the header name of each rejected column, in log order.
        assertEquals("ID INTERNO,ID FACIAL,COURIER,ROLLO", text("SELECT LISTAGG(SERIAL, ',') WITHIN GROUP (ORDER BY LOG_TAG_ID) FROM TB_LOG_TAG WHERE CODE = '" + file + "'"));

        // Creation returns 1 and creates the device from the valid second row. It logs the first
        // row's four rejections again, which takes the count from 4 to 8.
        assertEquals(Long.valueOf(1), bean.createMassiveTags(1L, "127.0.0.1", t, 1200001L, 24L, file, 1200001L, 1L));
        TbDevice d = bean.getDeviceByCode("E2001200A1");
        assertEquals("FBULK1", d.getDeviceFacialId());
        assertEquals(Long.valueOf(1200001), d.getRollId());
        // The new device is linked to the fixture's tag type 1200001.
        assertEquals("1200001", text("SELECT TAG_TYPE_ID FROM RE_DEVICE_TAG_TYPE WHERE DEVICE_ID = " + d.getDeviceId()));
        assertEquals("8", text(rejected + "'1'"));
    }

    /**
     * Writes an .xlsx file with a fixed four-column header in row 0 and each given array in the
     * rows after it; each array needs at least four entries. The temporary file is deleted when
     * the JVM exits.
     */
    private static File sheet(String[]... rows) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet();
            String[] header = {"ID INTERNO", "ID FACIAL", "COURIER", "ROLLO"};
            // The loop runs up to and including rows.length because sheet row r holds rows[r - 1];
            // two arrays make sheet rows 0 to 2.
            for (int r = 0; r <= rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < 4; c++) {
                    row.createCell(c).setCellValue(r == 0 ? header[c] : rows[r - 1][c]);
                }
            }
            File file = File.createTempFile("tags", ".xlsx");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                book.write(out);
            }
            return file;
        }
    }

    @Test
    public void enrolsADeviceOnAnAccount() throws Exception {
        Process process = Beans.lookup("ejb/Process");
        // Only the DEVICE track id is kept, so that the test can check that enrolment adds exactly
        // one detail to it. The CLIENT and MY_CLIENT_PROCESS tracks are opened for the same client
        // beforehand.
        Long track = process.createProcessTrack(ProcessTrackType.DEVICE, 1200002L, "127.0.0.1", 1L);
        process.createProcessTrack(ProcessTrackType.CLIENT, 1200001L, "127.0.0.1", 1L);
        process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, 1200001L, "127.0.0.1", 1L);
        // Account 1200004 is the inactive one, owned by client 1200002, and the association is
        // refused.
        assertFalse(bean.saveAssociation(1200004L, 1200002L, 1200002L, "127.0.0.1", 1L));
        assertTrue(bean.saveAssociation(1200002L, 1200002L, 1200002L, "127.0.0.1", 1L));

        assertEquals("1200002", text("SELECT ACCOUNT_ID FROM RE_ACCOUNT_DEVICE WHERE DEVICE_ID = 1200002 AND VEHICLE_ID = 1200002 AND RELATION_STATE = 0"));
        // DV02's tag row is expected to carry the facial id, status 15, tag type code 77, the
        // plate, the account and a contractual flag of 1, joined into one string.
        assertEquals("FDV02 15 77 DVB002 1200002 1", text("SELECT DEVICE_CODE || ' ' || EQUIPMENTSTATUS || ' ' || TAG_TYPE_CODE || ' ' || VEHICLE_PLATE || ' ' || ACCOUNT_ID || ' ' || CONTRACTUAL_AUTH FROM TAG WHERE EQUIPMENTOBUID = 'DV02'"));
        // Enrolment also links the vehicle to the account's owner, client 1200001.
        assertEquals("1200001", text("SELECT USER_ID FROM RE_USER_VEHICLE WHERE VEHICLE_ID = 1200002 AND STATE_RELATION = 0"));
        assertEquals("1", text("SELECT COUNT(*) FROM TB_PROCESS_TRACK_DETAIL WHERE PROCESS_TRACK_ID = " + track));
        assertEquals("Enrolar", text("SELECT ACTION_NAME FROM TB_LOG_ADMIN_DEVICE WHERE ACCOUNT_ID = 1200002"));
        assertEquals("ops@example.com", text("SELECT OUTBOX_TO FROM TB_OUTBOX WHERE EMAIL_PROCESS_ID = 12 AND USER_ID = 1200001"));
        // Two transit tasks are expected, one carrying the account id and one the device code.
        assertEquals("1200002,DV02", text("SELECT LISTAGG(TASK_DATA, ',') WITHIN GROUP (ORDER BY TRANSIT_TASK_ID) FROM TB_TRANSIT_TASK WHERE TASK_DATA IN ('1200002', 'DV02')"));
    }

    @Test
    public void anAssociationWhoseVehicleHasNoCategoryLeavesNothingWritten() throws Exception {
        sql("INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE) VALUES (1232001, 'DVX001')",
            "INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_FACIAL_ID, DEVICE_CURRENT_BALANCE, DEVICE_TYPE_ID, DEVICE_STATE_ID) VALUES (1232001, 'DVX1', 'FDVX1', 0, 0, 6)");
        assertFalse(bean.saveAssociation(1200002L, 1232001L, 1232001L, "127.0.0.1", 1L));
        // The state stays 6 and no relation row exists, so a vehicle without a category leaves the
        // device untouched.
        assertEquals("6 0", text("SELECT DEVICE_STATE_ID || ' ' || (SELECT COUNT(*) FROM RE_ACCOUNT_DEVICE WHERE DEVICE_ID = 1232001) FROM TB_DEVICE WHERE DEVICE_ID = 1232001"));
    }

    @Test
    public void aVehicleLinkedToAnotherClientIsTold() throws Exception {
        // The second argument matches account ids. Account 1200004 belongs to client 1200002, not
        // to the vehicle's client 1200001, so the answer is true; account 1200003 belongs to
        // 1200001, so it is false.
        assertTrue(bean.plateIsEnrollOtherClient(1200001L, 1200004L));
        assertFalse(bean.plateIsEnrollOtherClient(1200001L, 1200003L));
    }

    @Test
    public void disablesADeviceAndReturnsItsBalance() throws Exception {
        // The plate is passed in lower case and still matches DVA001.
        assertTrue(bean.disableReAccountDevice(1200003L, "DV01", 1200001L, "dva001", "127.0.0.1", 1L));
        assertEquals("7 0", text("SELECT DEVICE_STATE_ID || ' ' || DEVICE_CURRENT_BALANCE FROM TB_DEVICE WHERE DEVICE_ID = 1200001"));
        assertEquals("1", text("SELECT RELATION_STATE FROM RE_ACCOUNT_DEVICE WHERE ACCOUNT_DEVICE_ID = 1200001"));
        // The tag status for DV01 goes from 1 to 2.
        assertEquals("2", text("SELECT EQUIPMENTSTATUS FROM TAG WHERE EQUIPMENTOBUID = 'DV01'"));
        // DV01's balance of 12000 moves to account 1200003: 50000 + 12000 = 62000, and the device
        // is left with 0.
        assertEquals("62000", text("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1200003"));
        assertEquals("ops@example.com", text("SELECT OUTBOX_TO FROM TB_OUTBOX WHERE EMAIL_PROCESS_ID = 23 AND USER_ID = 1200001"));
    }

    @Test
    public void setsDeviceStatesFromTheBalance() throws Exception {
        // Account 1200005 holds 10000 under an alarm with limits 20000 and 5000, and the call is
        // expected to return 4.
        assertEquals(Long.valueOf(4), bean.getListReplicationAvalState(1200005L));
        // Setting DV04 to state 6 also changes its tag status from 4 to 1.
        bean.setStateChange(1200004L, 6L);
        assertEquals("6", text("SELECT DEVICE_STATE_ID FROM TB_DEVICE WHERE DEVICE_ID = 1200004"));
        assertEquals("1", text("SELECT EQUIPMENTSTATUS FROM TAG WHERE EQUIPMENTOBUID = 'DV04'"));
    }
}
