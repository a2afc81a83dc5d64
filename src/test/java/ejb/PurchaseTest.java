/*
 * Drives the Purchase bean through consignments, purchase orders, recharges and a
 * replacement-device payment. It works on accounts, tags, an order and lookup rows that rows()
 * seeds once with the shared sql helper, plus a CLIENT and a MY_CLIENT_PROCESS track for the
 * client. Results are read back as text through Beans.text, or as rounded numbers through
 * number(). Tests share the static bean, the track and these rows. Each test uses its own accounts
 * or order details, so balances checked in one are not changed by another.
 */
package ejb;

import static launcher.Beans.sql;
import static launcher.Beans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.ConsignmentState;
import constant.ProcessTrackType;
import constant.PurchaseOrderState;

import java.util.Collections;
import java.util.Date;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Order;
import util.PurchaseOrder;
import util.device.ToRecharge;

/**
 * Client 1200101 owns account 1200101 (distribution over its tags PD01 and PD02), account 1200102
 * (tag PD03, disabled tag PD07) and account 1200103 (tag PD05 on vehicle PDA005). Order 1200101 of
 * office 1200101 holds two details ready to recharge: PD04 and PD03.
 */
public class PurchaseTest {
    private static Purchase bean;
    /**
     * Id of the client's CLIENT track; details() counts process details recorded on it.
     */
    private static Long track;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/Purchase");
        // Accounts 1200101 and 1200102 get a type 4 low-balance alarm at 20000; account 1200103
        // has none. Devices in state 6 are the active ones, while PD07 is in state 7. Email type
        // 1200117 for process 17 feeds the outbox check in the replacement test.
        sql("INSERT INTO TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) VALUES (1200101, 'CC')",
            "INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL, CODE_TYPE_ID) VALUES (1200101, '1200101', 'EVA', 'DIAZ', 'eva@example.com', 1200101)",
            "INSERT INTO TB_USER_DATA (USER_DATA_ID, USER_ID, USER_DATA_OFFICE_NAME) VALUES (1200101, 1200101, 'Oficina A'), (1200102, 1200101, 'Oficina B')",
            "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID, DISTRIBUTION_TYPE_ID) VALUES (1200101, 1200101, 0, 0, 2), (1200102, 1200101, 50000, 0, 1), (1200103, 1200101, 50000, 0, 1)",
            "INSERT INTO TB_ALARM_BALANCE (ID_ALARM_BALANCE, ACCOUNT_ID, ID_TIP_ALARM, VAL_MIN_ALARM) VALUES (1200101, 1200101, 4, 20000), (1200102, 1200102, 4, 20000)",
            "INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE) VALUES (1200105, 'PDA005')",
            "INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_FACIAL_ID, DEVICE_CURRENT_BALANCE, DEVICE_TYPE_ID, DEVICE_STATE_ID) VALUES (1200101, 'PD01', 'FPD01', 0, 0, 6), "
                + "(1200102, 'PD02', 'FPD02', 0, 0, 6), (1200103, 'PD03', 'FPD03', 0, 0, 6), (1200104, 'PD04', 'FPD04', 0, 0, 6), (1200105, 'PD05', 'FPD05', 0, 0, 6), (1200107, 'PD07', 'FPD07', 0, 0, 7)",
            "INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, VEHICLE_ID, RELATION_STATE) VALUES (1200101, 1200101, 1200101, NULL, 0), (1200102, 1200101, 1200102, NULL, 0), "
                + "(1200103, 1200102, 1200103, NULL, 0), (1200107, 1200102, 1200107, NULL, 0), (1200105, 1200103, 1200105, 1200105, 0)",
            "INSERT INTO TAG (EQUIPMENTOBUID, EQUIPMENTSTATUS) VALUES ('PD01', 1), ('PD02', 1), ('PD03', 1)",
            "INSERT INTO TB_STATION_BO (STATION_BO_ID, STATION_BO_NAME, STATION_TYPE_ID) VALUES (1200101, 'Taquilla', 2)",
            "INSERT INTO TB_PURCHASE_ORDER (PURCHASE_ORDER_ID, USER_DATA_ID, PURCHASE_ORDER_STATE) VALUES (1200101, 1200101, 1)",
            "INSERT INTO TB_PURCHASE_ORDER_DETAIL (PURCHASE_ORDER_DETAIL_ID, PURCHASE_ORDER_ID, OPERATION_TYPE_ID, DETAIL_STATE, DETAIL_OPERATION_VALUE, DEVICE_ID, STATION_BO_ID) VALUES "
                + "(1200101, 1200101, 1, 2, 10000, 1200104, 1200101), (1200102, 1200101, 1, 2, 30000, 1200103, 1200101)",
            "INSERT INTO TB_PAY_TYPE (PAY_TYPE_ID, PAY_TYPE_NAME) VALUES (1200101, 'Efectivo')",
            "INSERT INTO TB_BANK (BANK_ID, BANK_NAME) VALUES (1200101, 'Banco')",
            "INSERT INTO TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_ADDRESS_LIST, EMAIL_STATUS) VALUES (1200117, 17, 'A', 'Pago', 'ops@example.com', 0)");
        // Both tracks for client 1200101 are created before any consignment is saved, just as the
        // tagless-account test does for its own client.
        Process process = Beans.lookup("ejb/Process");
        track = process.createProcessTrack(ProcessTrackType.CLIENT, 1200101L, "127.0.0.1", 1L);
        process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, 1200101L, "127.0.0.1", 1L);
    }

    /**
     * Returned as text so callers compare it with strings like "1".
     */
    private static String details(int type) throws Exception {
        return text("SELECT COUNT(*) FROM TB_PROCESS_TRACK_DETAIL WHERE PROCESS_TRACK_ID = " + track + " AND PROCESS_TRACK_DETAIL_TYPE_ID = " + type);
    }

    @Test
    public void approvedConsignmentIsDistributedOverTheTags() throws Exception {
        // Account 1200101 uses distribution type 2 over its two active tags. Saving is expected to
        // list the consignment as NEW and open an active task referencing it.
        Long id = bean.saveConsignment(1200101L, 30000L, "C-1", new Date(), "127.0.0.1", 1200101L, null, 1200101L, "Centro", null, "123", 1L, "RECARGA DE DISPOSITIVO");
        assertTrue(bean.getConsignmentByState(ConsignmentState.NEW).stream().anyMatch(c -> c.getConsignmentId().equals(id)));
        assertEquals("TRUE", text("SELECT TASK_ACTIVE FROM TB_TASK WHERE REFERENCED_ID = " + id));

        // Approval is expected to do several things: set the consignment to state 1, close the
        // task, and record a transaction with new balance 30000. The 30000 is split evenly as
        // 15000 per tag, leaving the account at 0, and one type 106 detail is logged on the track.
        assertTrue(bean.approve(id, "127.0.0.1", 1L));
        assertEquals("1", text("SELECT CONSIGNMENT_STATET_ID FROM TB_CONSIGNMENT WHERE CONSIGNMENT_ID = " + id));
        assertEquals("FALSE 30000", text("SELECT TASK_ACTIVE || ' ' || (SELECT NEW_BALANCE FROM TB_TRANSACTION WHERE CONSIGNMENT_ID = " + id + ") FROM TB_TASK WHERE REFERENCED_ID = " + id));
        assertEquals("15000,15000", text("SELECT LISTAGG(DEVICE_CURRENT_BALANCE, ',') FROM TB_DEVICE WHERE DEVICE_ID IN (1200101, 1200102)"));
        assertEquals(0, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1200101"));
        assertEquals("1", details(106));
    }

    @Test
    public void rejectedConsignmentLeavesTheBalance() throws Exception {
        // The null date and bank fields are accepted for this deposit.
        Long id = bean.saveConsignment(1200102L, 5000L, "C-2", null, "127.0.0.1", 1200101L, null, null, null, null, null, 1L, "ABONO");
        // Rejection sets state 2, and the rejected consignment is the client's only one; a type
        // 107 detail is logged.
        assertTrue(bean.reject(id, "127.0.0.1", 1L));
        assertEquals("2", text("SELECT CONSIGNMENT_STATET_ID FROM TB_CONSIGNMENT WHERE CONSIGNMENT_ID = " + id));
        assertEquals(1, bean.getConsignmentByStateAndClient(ConsignmentState.REJECTED, 1200101L).size());
        assertEquals("1", details(107));
    }

    @Test
    public void purchaseOrderIsMadeDetailedAndConfirmed() throws Exception {
        assertTrue(bean.getRechargeStations().stream().anyMatch(s -> s.getStationBOId() == 1200101L));
        // The first operation type, asked for twice, yields an order with two details.
        Order recharges = bean.getOperationTypes().get(0);
        recharges.setNumberOfOperations(2L);
        PurchaseOrder po = bean.savePuchaseOrder(1200101L, 2L, "127.0.0.1", 1L, 1200101L, Collections.singletonList(recharges));
        Long orderId = po.getOrder().getPurchaseOrderId(), number = po.getOrder().getPuchaseOrderNumber();
        assertEquals(2, po.getDetails().size());
        // Adds a third detail, then deletes the second original, so two details remain. The
        // remaining original is set to device PD04, the ticket office station and 20000.
        assertTrue(bean.addOrderDetail(1L, orderId, "127.0.0.1", 1L));
        assertTrue(bean.deleteDetail(po.getDetails().get(1).getPurchaseOrderDetailId(), "127.0.0.1", 1L));
        assertTrue(bean.updateDetail(po.getDetails().get(0).getPurchaseOrderDetailId(), 1200104L, 1200101L, 20000L, "127.0.0.1", 1L));
        assertTrue(bean.saveOrderAccount(orderId, 1L, 1200103L, "127.0.0.1"));
        // Moving the order to user data 1200102 is why the office reads 'Oficina B' below.
        assertTrue(bean.changeOrderClientOffice(1200102L, orderId, "127.0.0.1", 1L));

        po = bean.getPurchaseOrderByState(number, PurchaseOrderState.NEW, true);
        assertEquals(2, po.getDetails().size());
        assertEquals("Oficina B", po.getOrder().getTbUserData().getUserDataOfficeName());
        // The order total equals the 20000 given to the updated detail.
        assertEquals(Long.valueOf(20000), po.getValueTo());
        assertTrue(po.isShowAccountDetail());
        // Sending to treasury moves the order out of NEW into DETAILED, where the same total is
        // found; confirming then sets state 3.
        assertTrue(bean.orderSendTreasury(orderId, "127.0.0.1", 1L, "F-1", 20000L, null));
        assertNull(bean.getPurchaseOrderByState(number, PurchaseOrderState.NEW, true));
        assertEquals(Long.valueOf(20000), bean.getPurchaseOrderByState(number, PurchaseOrderState.DETAILED, true).getValueTo());
        assertTrue(bean.confirmOrder(orderId, 1L, "127.0.0.1"));
        assertEquals("3", text("SELECT PURCHASE_ORDER_STATE FROM TB_PURCHASE_ORDER WHERE PURCHASE_ORDER_ID = " + orderId));
    }

    @Test
    public void orderDetailsAreRecharged() throws Exception {
        // Picks the ready-to-recharge entry for detail 1200101 (device PD04, 10000).
        ToRecharge r = bean.getRechageList().stream().filter(t -> t.getDetail().getPurchaseOrderDetailId() == 1200101L).findFirst().get();
        assertTrue(bean.recharge(r, 0L, 10000L, "127.0.0.1", 1L));
        // The recharged detail moves to state 3, and the device balance and the transaction both
        // show 10000.
        assertEquals("3 10000", text("SELECT DETAIL_STATE || ' ' || (SELECT DEVICE_CURRENT_BALANCE FROM TB_DEVICE WHERE DEVICE_ID = 1200104) FROM TB_PURCHASE_ORDER_DETAIL WHERE PURCHASE_ORDER_DETAIL_ID = 1200101"));
        assertEquals("10000", text("SELECT TRANSACTION_VALUE FROM TB_TRANSACTION WHERE DEVICE_ID = 1200104"));

        // Account 1200102 holds 50000, so a 60000 recharge of detail 1200102 is refused. 30000 is
        // accepted: 50000 - 30000 leaves 20000, PD03 ends at 30000 and stays in state 6.
        assertFalse(bean.saveRecharge(1200102L, 1200102L, 60000L, "127.0.0.1", 1L, 1200101L));
        assertTrue(bean.saveRecharge(1200102L, 1200102L, 30000L, "127.0.0.1", 1L, 1200101L));
        assertEquals("3 30000 6", text("SELECT DETAIL_STATE || ' ' || (SELECT DEVICE_CURRENT_BALANCE || ' ' || DEVICE_STATE_ID FROM TB_DEVICE WHERE DEVICE_ID = 1200103) FROM TB_PURCHASE_ORDER_DETAIL WHERE PURCHASE_ORDER_DETAIL_ID = 1200102"));
        assertEquals(20000, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1200102"));
        // Recharging the state 7 tag PD07 from account 1200102 is refused, and the account keeps
        // its 20000.
        assertFalse(bean.recharge(1200107L, 1000L, 1200102L, "127.0.0.1", 1L, null, null));
        assertEquals(20000, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1200102"));
        // The history filtered by client only, and by device only.
        assertTrue(bean.histoConsult(1L, false, null, null, true, 1200101L, false, null, false, null).stream().anyMatch(d -> d.getPurchaseOrderDetailId() == 1200101L));
        assertTrue(bean.histoConsult(1L, false, null, null, false, null, true, 1200103L, false, null).stream().anyMatch(d -> d.getPurchaseOrderDetailId() == 1200102L));
    }

    @Test
    public void replacementDeviceIsCharged() throws Exception {
        // Paying 20000 toward the replacement device leaves account 1200103 at 50000 - 20000 =
        // 30000. It records a type 2 transaction and marks the device paid. It also logs an
        // UPDATE, queues mail for process 17 to the client, and adds a transit task holding the
        // account id.
        assertEquals(Long.valueOf(25000), bean.getNewCardValue());
        assertTrue(bean.savePayment(1200103L, 1200105L, 20000L, "127.0.0.1", 1L));
        assertEquals(30000, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1200103"));
        assertEquals("2 20000 TRUE", text("SELECT TRANSACTION_TYPE_ID || ' ' || TRANSACTION_VALUE || ' ' || (SELECT DEVICE_PAID FROM TB_DEVICE WHERE DEVICE_ID = 1200105) FROM TB_TRANSACTION WHERE DEVICE_ID = 1200105"));
        assertEquals("UPDATE", text("SELECT LOG_ACTION FROM TB_LOG WHERE LOG_TEXT LIKE 'Guardar Pago de Dispositivo%ID Account: 1200103 %'"));
        assertEquals("ops@example.com", text("SELECT OUTBOX_TO FROM TB_OUTBOX WHERE EMAIL_PROCESS_ID = 17 AND USER_ID = 1200101"));
        assertEquals("1200103", text("SELECT TASK_DATA FROM TB_TRANSIT_TASK WHERE TASK_DATA = '1200103'"));
    }

    @Test
    public void rechargeOfAnAccountWithoutLowBalanceAlarmSetsTheTagState() throws Exception {
        // This account has no alarm row, and its tag starts in device state 3 and TAG status 3.
        sql("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID, DISTRIBUTION_TYPE_ID) VALUES (1232101, 1200101, 50000, 0, 1)",
            "INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_FACIAL_ID, DEVICE_CURRENT_BALANCE, DEVICE_TYPE_ID, DEVICE_STATE_ID) VALUES (1232101, 'PDX1', 'FPDX1', 0, 0, 3)",
            "INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, RELATION_STATE) VALUES (1232101, 1232101, 1232101, 0)",
            "INSERT INTO TAG (EQUIPMENTOBUID, EQUIPMENTSTATUS) VALUES ('PDX1', 3)");
        // After 5000 moves from the account (50000 - 5000 = 45000), the device is expected in
        // state 6 and its TAG row in status 1.
        assertTrue(bean.recharge(1232101L, 5000L, 1232101L, "127.0.0.1", 1L, null, null));
        assertEquals(45000, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1232101"));
        assertEquals("6 1", text("SELECT DEVICE_STATE_ID || ' ' || (SELECT EQUIPMENTSTATUS FROM TAG WHERE EQUIPMENTOBUID = 'PDX1') FROM TB_DEVICE WHERE DEVICE_ID = 1232101"));
    }

    @Test
    public void approvedDeviceRechargeOfAnAccountWithoutTagsStaysOnTheAccount() throws Exception {
        // A client whose only account uses distribution type 2 but has no tags.
        sql("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_EMAIL, CODE_TYPE_ID) VALUES (1232102, '1232102', 'LEO', 'leo@example.com', 1200101)",
            "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID, DISTRIBUTION_TYPE_ID) VALUES (1232102, 1232102, 0, 0, 2)");
        Process process = Beans.lookup("ejb/Process");
        process.createProcessTrack(ProcessTrackType.CLIENT, 1232102L, "127.0.0.1", 1L);
        process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, 1232102L, "127.0.0.1", 1L);
        Long id = bean.saveConsignment(1232102L, 8000L, "C-3", new Date(), "127.0.0.1", 1200101L, null, 1200101L, "Centro", null, "123", 1L, "RECARGA DE DISPOSITIVO");
        // With no tag to receive it, the 8000 stays on the account balance, and the task is still
        // closed.
        assertTrue(bean.approve(id, "127.0.0.1", 1L));
        assertEquals("FALSE", text("SELECT TASK_ACTIVE FROM TB_TASK WHERE REFERENCED_ID = " + id));
        assertEquals(8000, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1232102"));
    }

    /**
     * Parses the text result as a double and rounds it, so decimal balance columns compare as
     * whole numbers.
     */
    private static long number(String query) throws Exception {
        return Math.round(Double.parseDouble(text(query)));
    }
}
