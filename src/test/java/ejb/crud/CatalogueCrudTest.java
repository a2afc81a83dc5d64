/*
 * Covers the catalogue beans: installation locations, replacement causes, warehouse card types,
 * exempt types and offices, holidays, points, stations and client bank products. Most tests insert
 * a code in lower case and then find it in upper case through the bean's list. A second insert of
 * the same code in another case is refused with -1 (or the string "-1"), and edits are then
 * expected to succeed. Each test uses ids from its own range and reads results back through bean
 * lists or Beans.text.
 */
package ejb.crud;

import static launcher.Beans.sql;
import static launcher.Beans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import jpa.TbInstallationLocation;
import jpa.TbPoint;
import jpa.TbReplacementCause;
import jpa.TbStationBO;
import jpa.TbWarehouseCardType;
import launcher.Beans;

import org.junit.Test;

public class CatalogueCrudTest {

    @Test
    public void installationLocationInsertedOnceEditedAndLogged() throws Exception {
        InstallationLocation bean = Beans.lookup("ejb/InstallationLocation");
        // The first insert returns 0. The same code in upper case returns -1, so codes are
        // compared after upper-casing.
        assertEquals(0L, bean.insertLocation("il1000101", "Parabrisas", 1000101L).longValue());
        assertEquals(-1L, bean.insertLocation("IL1000101", "Otra", 1000101L).longValue());
        TbInstallationLocation il = bean.getInstallationLocations().stream().filter(l -> l.getLocationCode().equals("IL1000101")).findFirst().get();
        assertTrue(bean.editLocation(il.getLocationId(), "IL1000102", "Farola", 1000101L));
        // Editing an id that has no row (here also with an empty description) returns false.
        assertFalse(bean.editLocation(1000999L, "IL1000103", "", 1000101L));
        // The test expects two log rows for this user under INSTALLATIONLOCATION, one for each of
        // the two calls that succeeded.
        assertEquals("2", text("SELECT count(*) FROM TB_LOG WHERE LOG_REFERENCE = 'INSTALLATIONLOCATION' AND USER_ID = 1000101"));
    }

    @Test
    public void replacementCauseInsertedOnceAndEdited() throws Exception {
        ReplacementCause bean = Beans.lookup("ejb/ReplacementCause");
        // Causes follow the same rule as locations: 0 the first time, and -1 when the code is
        // repeated in another case.
        assertEquals(0L, bean.insertCause("rc1000111", "Dañado", 1000111L).longValue());
        assertEquals(-1L, bean.insertCause("RC1000111", "Otra", 1000111L).longValue());
        TbReplacementCause rc = bean.getReplacementCauses().stream().filter(c -> c.getReplacementCauseCode().equals("RC1000111")).findFirst().get();
        assertTrue(bean.editCause(rc.getReplacementCauseId(), "RC1000112", "Robado", 1000111L));
    }

    @Test
    public void warehouseCardTypeInsertedOnceAndEdited() throws Exception {
        WarehouseCardType bean = Beans.lookup("ejb/WarehouseCardType");
        // Card types follow the same pattern: the code is stored upper-cased and a repeated code
        // is refused.
        assertEquals(0L, bean.insertCardType("ct1000121", "Tarjeta TAG", 1000121L).longValue());
        assertEquals(-1L, bean.insertCardType("CT1000121", "Otra", 1000121L).longValue());
        TbWarehouseCardType ct = bean.getWarehouseCardType().stream().filter(c -> c.getCodeType().equals("CT1000121")).findFirst().get();
        assertTrue(bean.editCardType(ct.getWarehouseCardTypeId(), "CT1000122", "Tarjeta PVC", 1000121L));
    }

    @Test
    public void exemptTypesAndTheirSpecialTypes() throws Exception {
        SpecialExemptType bean = Beans.lookup("ejb/SpecialExemptType");
        // A null parent creates an exempt type. Passing that type's id creates a special type
        // under it. getEspecialExemptTypes lists SE1000131 but not ET1000131.
        assertEquals(0L, bean.insertTbSpecialExemptType("et1000131", "Oficial", null, 1000131L).longValue());
        Long type = bean.getExemptTypes().stream().filter(t -> t.getCode().equals("ET1000131")).findFirst().get().getSpecialExemptTypeId();
        assertEquals(0L, bean.insertTbSpecialExemptType("se1000131", "Ambulancia", type, 1000131L).longValue());
        assertEquals(-1L, bean.insertTbSpecialExemptType("SE1000131", "Otra", type, 1000131L).longValue());
        assertTrue(bean.getEspecialExemptTypes().stream().anyMatch(t -> t.getCode().equals("SE1000131")));
        assertFalse(bean.getEspecialExemptTypes().stream().anyMatch(t -> t.getCode().equals("ET1000131")));
    }

    @Test
    public void exemptOfficeInsertedOnceAndEdited() throws Exception {
        ExemptOffice bean = Beans.lookup("ejb/ExemptOffice");
        sql("INSERT INTO TB_WAREHOUSE_DEPENDENCY (WAREHOUSE_DEPENDENCY_ID, WAREHOUSE_DEPENDENCY_NAME) VALUES (1000141, 'DEP 1000141')");
        // The three trailing strings are stored as codes. The edit replaces them with D, E and F,
        // and CODE1 is read back to confirm it became D.
        assertEquals(0L, bean.insertTbSpecialExemptOffice("of1000141", "Oficina Norte", 1000141L, 1000141L, "127.0.0.1", "Crear Oficina", "A", "B", "C").longValue());
        assertEquals(-1L, bean.insertTbSpecialExemptOffice("OF1000141", "Otra", 1000141L, 1000141L, "127.0.0.1", "Crear Oficina", "A", "B", "C").longValue());
        Long id = bean.getEspecialExemptOffice().stream().filter(o -> o.getOfficeAbbreviation().equals("OF1000141")).findFirst().get().getSpecialExemptOfficeId();
        // Unlike the insert, the edit takes the office id as its last argument.
        assertTrue(bean.editTbSpecialExemptOffice("OF1000142", "Oficina Sur", 1000141L, "127.0.0.1", "Editar Oficina", "D", "E", "F", id));
        assertEquals("D", text("SELECT CODE1 FROM TB_SPECIAL_EXEMPT_OFFICE WHERE SPECIAL_EXEMPT_OFFICE_ID = " + id));
    }

    @Test
    public void holidaysOneADate() throws Exception {
        Holiday bean = Beans.lookup("ejb/Holiday");
        // Dates are parsed as day/month/year in the default time zone and are later compared with
        // Date.equals.
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date first = f.parse("08/12/2097"), second = f.parse("25/12/2097");
        // getValidateYears is false before any holiday is inserted in 2097 and true after.
        assertFalse(bean.getValidateYears("2097"));
        assertEquals("0", bean.insertHoliday(first, "Inmaculada Concepción", "1", 1000151L));
        // A second holiday on an already used date is refused. Holiday results are the strings "0"
        // and "-1", not numbers.
        assertEquals("-1", bean.insertHoliday(first, "Otro", "1", 1000151L));
        assertEquals("0", bean.insertHoliday(second, "Navidad", "1", 1000151L));
        assertTrue(bean.getValidateYears("2097"));
        // The filters take a dd/MM/yyyy date string and a lower-case fragment of the name, and are
        // expected to match 'Inmaculada Concepción'.
        Long id = bean.getInfoHolidasByFilters("08/12/2097", "inmaculada").get(0).getIdHoliday();
        assertEquals(1, bean.getInfoHolidasByFiltersHolidayName("navidad").stream().filter(h -> h.getHolidayDate().equals(second)).count());
        // Moving the holiday onto 25/12, which Navidad already holds, is refused. Moving it to the
        // free date 09/12 succeeds.
        assertEquals("-1", bean.editHoliday(id, second, "Otro", "1", 1000151L));
        assertEquals("0", bean.editHoliday(id, f.parse("09/12/2097"), "Inmaculada", "2", 1000151L));
        assertTrue(bean.existHoliday(f.parse("09/12/2097")));
        // A removal returns true once and false for an id that is already removed.
        assertTrue(bean.removeHoliday(id, "127.0.0.1", 1000151L));
        assertFalse(bean.removeHoliday(id, "127.0.0.1", 1000151L));
    }

    @Test
    public void pointsServeClientsUpToTheirCapacity() throws Exception {
        Point bean = Beans.lookup("ejb/Point");
        // Points return 0 or -1 as Long values, like locations.
        assertEquals(0L, bean.insertPoint("pt1000161", 1, "127.0.0.1", "Punto 1000161", 1000161L).longValue());
        assertEquals(-1L, bean.insertPoint("PT1000161", 2, "127.0.0.1", "Otro", 1000161L).longValue());
        TbPoint point = bean.getPoints().stream().filter(p -> p.getPointCode().equals("PT1000161")).findFirst().get();
        assertTrue(bean.editPoint(point.getPointId(), "PT1000161", 1, "127.0.0.2", "Punto 1000161", 1000161L));

        // The point is offered to client 1000162 before it is assigned. After it is assigned to
        // client 1000161 it is no longer offered, and assigning the same pair again is refused.
        assertTrue(bean.getAvailablePoints(1000162L).stream().anyMatch(p -> p.getPointId().equals(point.getPointId())));
        assertTrue(bean.asignPointToClient(point.getPointId(), 1000161L, 1L, "127.0.0.1"));
        assertFalse(bean.asignPointToClient(point.getPointId(), 1000161L, 1L, "127.0.0.1"));
        // getUserPoint finds the point by user and the string "1", which matches the 1L passed
        // when assigning; "2" finds nothing.
        assertEquals(point.getPointId(), bean.getUserPoint(1000161L, "1").getPointId());
        assertNull(bean.getUserPoint(1000161L, "2"));
        assertEquals(1, bean.getUserPoints(1000161L).size());
        assertFalse(bean.getAvailablePoints(1000162L).stream().anyMatch(p -> p.getPointId().equals(point.getPointId())));
        // Removing the assignment succeeds once, and a repeat returns false.
        assertTrue(bean.removeClientPoint(point.getPointId(), 1000161L, 1L, "127.0.0.1"));
        assertFalse(bean.removeClientPoint(point.getPointId(), 1000161L, 1L, "127.0.0.1"));
    }

    @Test
    public void stationsOfACompanyWithTheirLanes() throws Exception {
        Station bean = Beans.lookup("ejb/Station");
        sql("INSERT INTO TB_COMPANY (COMPANY_ID, COMPANY_NAME) VALUES (1000171, 'CONCESION 1000171')",
                "INSERT INTO TB_STATION_TYPE (STATION_TYPE_ID) VALUES (1000171)");
        // Station inserts report "0" or "-1" as strings. The new station is then found by company
        // 1000171 under its name.
        assertEquals("0", bean.insertStation("st1000171", "Peaje Norte", 1000171L, 1000171L, "127.0.0.1", 1000171L, 80L, 60L));
        assertEquals("-1", bean.insertStation("ST1000171", "Otro", 1000171L, 1000171L, "127.0.0.1", 1000171L, 80L, 60L));
        TbStationBO station = bean.getStationListByCompany(1000171L).get(0);
        assertEquals("Peaje Norte", station.getStationBOName());
        // getStationType is expected to list every row of TB_STATION_TYPE, so its size is compared
        // with a count taken directly from the table.
        assertEquals(Integer.parseInt(text("SELECT count(*) FROM TB_STATION_TYPE")), bean.getStationType().size());
        // A lane row is inserted directly with the new station's id, and getLaneListByStation
        // returns it.
        sql("INSERT INTO TB_LANE (LANE_ID, STATION_BO_ID) VALUES (1000171, " + station.getStationBOId() + ")");
        assertEquals(1, bean.getLaneListByStation(station.getStationBOId()).size());
    }

    @Test
    public void clientBankProductRegisteredOnce() throws Exception {
        BankAccountClient bean = Beans.lookup("ejb/BankAccountClient");
        sql("INSERT INTO TB_BANK (BANK_ID, BANK_NAME, BANK_AVAL) VALUES (1000181, 'BANCO 1000181', 1)",
                "INSERT INTO TB_PRODUCT_TYPE (PRODUCT_TYPE_ID, PRODUCT_TYPE_DESCRIPTION) VALUES (1000181, 'Ahorros 1000181')",
                "INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES) VALUES (1000181, 'C1000181', 'Cliente 1000181')");
        assertTrue(bean.getBanks().stream().anyMatch(b -> b.getBankName().equals("BANCO 1000181")));
        assertTrue(bean.getProductType().stream().anyMatch(t -> t.getProductTypeDescription().equals("Ahorros 1000181")));
        // existBankAccountClient is false before the insert and true after it, and a second insert
        // of the same number is then refused.
        assertFalse(bean.existBankAccountClient(1000181L, 1000181L, "123-1000181", 1000181L));
        assertTrue(bean.insertBankAccountClient(1000181L, 1000181L, "123-1000181", 1000181L, 1L, "COP", 1000181L));
        // The join links the product to its log row through log text that ends in the product id.
        // NVL turns nulls into '-', so the expected text says the log holds user 1000181 with no
        // IP, and the product has no recharge value.
        assertEquals("1000181 - -", text("SELECT L.USER_ID || ' ' || NVL(L.LOG_IP, '-') || ' ' || NVL(TO_CHAR(B.INIT_VALUE_RECHARGE), '-') FROM TB_BANK_ACCOUNT B "
                + "JOIN TB_LOG L ON L.LOG_TEXT LIKE '%cuenta de banco ID: ' || B.BANK_ACCOUNT_ID || '.' WHERE B.BANK_ACCOUNT_NUMBER = '123-1000181'"));
        assertTrue(bean.existBankAccountClient(1000181L, 1000181L, "123-1000181", 1000181L));
        assertFalse(bean.insertBankAccountClient(1000181L, 1000181L, "123-1000181", 1000181L, 1000181L, "127.0.0.1", 1000181L));
        // getBankAccounts lists the client's products and exposes the product number as the
        // account.
        assertEquals("123-1000181", bean.getBankAccounts(1000181L).get(0).getAccount());
    }
}
