/*
 * Tests the EnrollDevice bean on a shared fixture of three clients with their accounts, vehicles,
 * three device types, one courier with three rolls, and several devices. The tests cover client
 * search and validation through many optional filters, rolls and their free devices, a client's
 * vehicles, enrolment with its process track detail, changing and replacing an enrolled device
 * with balance transfer and admin log, and listing and activating devices. State written by one
 * test stays in the shared database for the others.
 */
package ejb;

import static launcher.Beans.number;
import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.ProcessTrackType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.AllActiveDispositive;
import util.DeviceState;
import util.DevicesAvailable;

/**
 * Client A (707001) owns account 707001 with device ED01 (enrolled, state 15) on vehicle EDA001,
 * and the free vehicle EDA002; ED02 in the same roll is free. Account 707002 takes an enrolment,
 * account 707003 a change and a replacement.
 */
public class EnrollDeviceTest {
    private static EnrollDevice bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/EnrollDevice");
        // ED21 carries 500 of balance for the change test. ED23 is the only device in roll 707003,
        // and ED24 sits on vehicle EDC004 for the replacement. Account 707003 starts at 1000.
        sql("INSERT INTO TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) VALUES (707001, 'CC')",
            "INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL, CODE_TYPE_ID) VALUES (707001, '707001', 'ANA MARIA', 'PEREZ GOMEZ', 'ana707001@example.com', 707001), (707002, '707002', 'LUIS', 'ROJAS', 'luis@example.com', 707001), (707003, '707003', 'EVA', 'DIAZ', 'eva@example.com', 707001)",
            "INSERT INTO TB_USER_DATA (USER_DATA_ID, USER_ID, USER_DATA_PHONE, USER_DATA_CITY) VALUES (707001, 707001, '3001234', 'CALI')",
            "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID) VALUES (707001, 707001, 0, 0), (707002, 707002, 0, 0), (707003, 707003, 1000, 0)",
            "INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (707001, 'C1')",
            "INSERT INTO TB_BRAND (BRAND_ID, BRAND_NAME) VALUES (707001, 'RENO')",
            "INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE, CATEGORY_ID, BRAND_ID, VEHICLE_MODEL) VALUES (707001, 'EDA001', 707001, 707001, '2020'), (707002, 'EDA002', 707001, NULL, NULL), (707003, 'EDC003', 707001, NULL, NULL), (707004, 'EDC004', 707001, NULL, NULL)",
            "INSERT INTO RE_USER_VEHICLE (USER_VEHICLE_ID, VEHICLE_ID, USER_ID, STATE_RELATION) VALUES (707001, 707001, 707001, 0), (707002, 707002, 707001, 0)",
            "INSERT INTO TB_DEVICE_TYPE (DEVICE_TYPE_ID, DEVICE_TYPE_NAME) VALUES (707001, 'A'), (707002, 'B'), (707003, 'C')",
            "INSERT INTO TB_COURIER (COURIER_ID, COMPANY_TAG_ID) VALUES (707001, 707001)",
            "INSERT INTO TB_ROLL (ROLL_ID, COURIER_ID) VALUES (707001, 707001), (707002, 707001), (707003, 707001)",
            "INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_FACIAL_ID, DEVICE_CURRENT_BALANCE, DEVICE_TYPE_ID, DEVICE_STATE_ID, COURIER_ID, ROLL_ID) VALUES "
                + "(707001, 'ED01', 'F-ED01', 0, 707001, 15, 707001, 707001), (707002, 'ED02', 'F-ED02', 0, 707001, 15, 707001, 707001), "
                + "(707011, 'ED11', 'F-ED11', 0, 707002, 15, NULL, NULL), (707021, 'ED21', 'F-ED21', 500, 707003, 15, NULL, NULL), "
                + "(707022, 'ED22', 'F-ED22', 0, 707003, 15, NULL, NULL), (707023, 'ED23', 'F-ED23', 0, 707003, 15, NULL, 707003), "
                + "(707024, 'ED24', 'F-ED24', 0, 707003, 15, NULL, NULL)",
            "INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, VEHICLE_ID, RELATION_STATE) VALUES (707001, 707001, 707001, 707001, 0), (707021, 707003, 707021, 707003, 0), (707024, 707003, 707024, 707004, 0)");
    }

    @Test
    public void findsAndValidatesClients() throws Exception {
        // With the two '707001' values, city CALI and phone 3001234, the client id comes back. The
        // same client with another city gives 0, and too little data gives -1.
        assertEquals(Long.valueOf(707001), bean.validateClient(null, "707001", "707001", null, "CALI", 3001234L, null, null, null, null));
        assertEquals(Long.valueOf(0), bean.validateClient(null, "707001", "707001", null, "BOGOTA", null, null, null, null, null));
        assertEquals(Long.valueOf(-1), bean.validateClient(null, "707001", null, null, null, null, null, null, null, null));
        // All three users share code type 707001, and all three ids are expected back in id order.
        assertEquals(Arrays.asList(707001L, 707002L, 707003L), bean.searchListClient(null, "707001", null, null, null, null, null, null, null, null));
        // The email is matched regardless of case, and the phone comes from TB_USER_DATA.
        assertEquals("3001234", bean.searchClient(null, null, null, null, null, null, null, null, null, "ANA707001@example.com").getPhone());
        // The lower-case words match the second word of the stored first names and of the stored
        // last names.
        assertEquals(Long.valueOf(707001), bean.validateInfoClient(null, null, "maria", null, "gomez", null, "707001", null, null, null, "CALI"));
    }

    @Test
    public void rollsOfACourierAndTheirFreeDevice() throws Exception {
        assertFalse(bean.getCouries().isEmpty());
        // Roll 707001 holds ED01 and ED02, but only ED02 has no account relation, so it is the
        // free one.
        assertEquals(3, bean.getRollosByCourier(707001L).size());
        assertEquals(2, bean.getDevicesByRollo(707001L).size());
        assertEquals("ED02", bean.getDeviceAvailableByRollo(707001L).getDeviceCode());
        // Roll 707002 has no device, so the result is null.
        assertNull(bean.getDeviceAvailableByRollo(707002L));
    }

    @Test
    public void vehiclesOfAClient() throws Exception {
        assertEquals(2, bean.getVehiclesByClient(707001L).size());
        assertEquals("EDA001", bean.getVehiclesActiveByClient(707001L, 707001L).get(0).getVehiclePlate());
        // EDA002 is the only free vehicle because EDA001 already carries ED01.
        List<DevicesAvailable> free = bean.getVehiclesAvaliableByClient(707001L);
        assertEquals(1, free.size());
        assertEquals("EDA002", free.get(0).getVehiclePlate());
        assertEquals("F-ED01", bean.getFacialByVehicle(707001L));
        assertEquals("EDA002", bean.getVehicleById(707002L));
        // The plate match ignores case. Model '2021' does not match the stored '2020', so that
        // lookup gives null.
        assertEquals("707001", bean.getVehicleByPlateAditional("707001", "eda001", "C1", "2020"));
        assertNull(bean.getVehicleByPlateAditional(null, "EDA001", null, "2021"));
        assertEquals("EDA001", bean.getPlateByDevice(707001L, 707001L));
    }

    @Test
    public void availableDevicesOfAType() throws Exception {
        // Only ED02 is listed, the device in roll 707001 that is not yet enrolled.
        List<DevicesAvailable> list = bean.getDevicesAvaliable(707001L, 1L);
        assertEquals(1, list.size());
        assertEquals("F-ED02", list.get(0).getDeviceFacialId());
    }

    @Test
    public void enrolsDevicesOnAnAccount() throws Exception {
        Process process = Beans.lookup("ejb/Process");
        Long track = process.createProcessTrack(ProcessTrackType.CLIENT, 707002L, "127.0.0.1", 1L);
        DevicesAvailable da = new DevicesAvailable();
        da.setDeviceId(707011L);
        // An empty device list is refused; a list with one device enrols it.
        assertFalse(bean.enrolar(707002L, 1L, Collections.<DevicesAvailable>emptyList(), "admin", 1L));
        assertTrue(bean.enrolar(707002L, 2L, Collections.singletonList(da), "admin", 1L));
        List<DeviceState> devices = bean.getDevices(707002L);
        assertEquals(1, devices.size());
        assertEquals(Long.valueOf(15), devices.get(0).getStateId());
        // The enrolment detail is expected to have state 2 and type 626, and its description
        // starts with the enrolled count, 1.
        assertEquals(2, number("SELECT PROCESS_TRACK_DETAIL_STATE FROM TB_PROCESS_TRACK_DETAIL WHERE PROCESS_TRACK_ID = " + track
                + " AND PROCESS_TRACK_DETAIL_DESCRIPTION LIKE 'Se han enrolado 1 %'"));
        assertEquals(626, number("SELECT PROCESS_TRACK_DETAIL_TYPE_ID FROM TB_PROCESS_TRACK_DETAIL WHERE PROCESS_TRACK_ID = " + track
                + " AND PROCESS_TRACK_DETAIL_DESCRIPTION LIKE 'Se han enrolado 1 %'"));
    }

    @Test
    public void changesAndReplacesAnEnrolledDevice() throws Exception {
        // Changing ED21 for ED22, given in lower case, closes the old relation and adds ED21's 500
        // to the account: 1000 + 500 = 1500.
        assertTrue(bean.saveChangeDevice(707021L, 707003L, 707003L, "ed22", "Defecto", null, "ADMIN", 1L, "admin"));
        assertEquals(1, number("SELECT RELATION_STATE FROM RE_ACCOUNT_DEVICE WHERE ACCOUNT_DEVICE_ID = 707021"));
        assertEquals(1500, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 707003"));
        // Repeating the change once relation 707021 is closed returns false.
        assertFalse(bean.saveChangeDevice(707021L, 707003L, 707003L, "ED22", "Defecto", null, "ADMIN", 1L, "admin"));

        // No new device code is given, yet ED23, the only device in roll 707003, ends up on the
        // account.
        assertTrue(bean.saveReplaceDevice(707024L, 707003L, 707003L, null, "Perdida", 707003L, "ADMIN", 1L, "admin", 1L));
        List<DeviceState> devices = bean.getDevices(707003L);
        // Account 707003 ends with ED22 and ED23, in that order, and the replaced ED21 and ED24
        // are no longer listed.
        assertEquals(2, devices.size());
        assertEquals("ED22", devices.get(0).getDeviceCode());
        assertEquals("ED23", devices.get(1).getDeviceCode());
        // One 'Cambio' row and one 'Reposición' row are expected for the account.
        assertEquals(2, number("SELECT COUNT(*) FROM TB_LOG_ADMIN_DEVICE WHERE ACCOUNT_ID = 707003 AND ACTION_NAME IN ('Cambio', 'Reposición')"));
    }

    @Test
    public void listsByFiltersAndActivatesDevices() throws Exception {
        // The lower-case code finds ED01, which is not marked active and reports its vehicle's
        // brand.
        List<AllActiveDispositive> list = bean.getAllDevice("ed01");
        assertEquals(1, list.size());
        assertFalse(list.get(0).isActive());
        assertEquals("RENO", list.get(0).getAditional1U());
        assertEquals(1, bean.getDeviceByFiltersAdmin(707001L, null, "ana", "eda001", "2020", "707001", null, "707001", null, 707001L, "15").size());
        assertEquals(0, bean.getDeviceByFiltersClient("EDA001", null, "1999", null, null, null, null).size());

        // Unmarked devices are left as they are; the All variant takes them too.
        assertTrue(bean.getActiveDispositive(list, "admin", "A1", 707001L));
        assertEquals(15, number("SELECT DEVICE_STATE_ID FROM TB_DEVICE WHERE DEVICE_ID = 707001"));
        // An unknown account changes no device.
        assertFalse(bean.getActiveDispositiveAll(list, "admin", "A1", 707999L));
        assertEquals(15, number("SELECT DEVICE_STATE_ID FROM TB_DEVICE WHERE DEVICE_ID = 707001"));
        assertTrue(bean.getActiveDispositiveAll(list, "admin", "A1", 707001L));
        // With the owning account, the All variant sets ED01 to state 3 and the account's
        // WITHOUT_BALANCE flag to 1.
        assertEquals(3, number("SELECT DEVICE_STATE_ID FROM TB_DEVICE WHERE DEVICE_ID = 707001"));
        assertEquals(1, number("SELECT WITHOUT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 707001"));
    }
}
