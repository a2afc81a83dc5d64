/*
 * Tests the Company and WarehouseDependency beans: creating, listing and editing rows, with
 * duplicates refused. The named helper scans a company list for an exact name and returns null
 * when nothing matches, which lets a test assert that a company is missing from a list.
 */
package ejb.crud;

import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jpa.TbCompany;
import jpa.TbCompanyType;
import jpa.TbWarehouseDependency;
import launcher.Beans;

import org.junit.Test;

public class CompanyDependencyTest {

    static TbCompany named(List<TbCompany> list, String name) {
        for (TbCompany c : list) {
            if (c.getCompanyName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void companyCreatedListedEditedAndDuplicatesRefused() throws Exception {
        Company bean = Beans.lookup("ejb/Company");
        sql("insert into TB_COMPANY_TYPE (COMPANY_TYPE_ID, COMPANY_TYPE_DESCRIPTION) values (1500401, 'OPERADOR')");
        // A company type described as CONCESION is expected to exist already, alongside the one
        // inserted here.
        boolean concessionType = false;
        for (TbCompanyType t : bean.getCompanytype()) {
            concessionType |= "CONCESION".equals(t.getCompanyTypeDescription());
        }
        assertTrue(concessionType);

        // Names are trimmed and upper-cased, so ' Vias del Norte ' becomes 'VIAS DEL NORTE'. A
        // later 'vias del norte' is refused as a duplicate, and so is a new name that reuses the
        // id number 900400002.
        assertEquals(Long.valueOf(0), bean.insertCompany("900400001", " Vias del Norte ", 1L, "10.0.0.1", 1500401L, "fiducia", "800400001", "C-1", "Aviso"));
        assertEquals(Long.valueOf(0), bean.insertCompany("900400002", "Peajes Sur", 1500401L, "10.0.0.1", 1500401L, "fiducia", "800400002", "C-2", "Aviso"));
        assertEquals(Long.valueOf(-1), bean.insertCompany("900400009", "vias del norte", 1L, "10.0.0.1", 1500401L, "f", "1", "C-9", ""));
        assertEquals(Long.valueOf(-1), bean.insertCompany("900400002", "Otra", 1L, "10.0.0.1", 1500401L, "f", "1", "C-9", ""));

        // getConcession returns the type-1 company with its disclaimer. 'PEAJES SUR' has type
        // 1500401 and is absent.
        TbCompany norte = named(bean.getConcession(), "VIAS DEL NORTE");
        assertEquals("Aviso", norte.getDisclaimer());
        assertEquals(null, named(bean.getConcession(), "PEAJES SUR"));

        // Renaming a company to a name that another company already holds is refused with -1.
        assertEquals(Long.valueOf(-1), bean.updateCompany(norte.getCompanyId(), "900400001", "Peajes Sur", 1L, "10.0.0.1", 1500401L, "f", "1", "C-1", "Aviso"));
        // Leaving type 1 drops the disclaimer.
        assertEquals(Long.valueOf(0), bean.updateCompany(norte.getCompanyId(), "900400001", "Vias del Norte", 1500401L, "10.0.0.1", 1500401L, "f", "1", "C-1", "Aviso"));
        assertEquals(null, named(bean.getConcession(), "VIAS DEL NORTE"));
        // After the move, the company is found only through getCompany.
        assertEquals(null, named(bean.getCompany(), "VIAS DEL NORTE").getDisclaimer());
    }

    @Test
    public void dependencyCreatedListedEditedAndDuplicateRefused() throws Exception {
        WarehouseDependency bean = Beans.lookup("ejb/WarehouseDependency");
        // Dependency names are upper-cased as well, so 'Bodega Norte' repeats 'bodega norte' and
        // is refused.
        assertEquals(Long.valueOf(0), bean.insertDependency("bodega norte", "10.0.0.1", 1500401L));
        assertEquals(Long.valueOf(-1), bean.insertDependency("Bodega Norte", "10.0.0.1", 1500401L));
        Long id = null;
        for (TbWarehouseDependency d : bean.getWarehouseDependecy()) {
            if (d.getWarehouseDependencyName().equals("BODEGA NORTE")) {
                id = d.getWarehouseDependencyId();
            }
        }
        assertTrue(bean.editDependency(id, "bodega sur", "10.0.0.1", 1500401L));
        boolean renamed = false;
        for (TbWarehouseDependency d : bean.getWarehouseDependecy()) {
            renamed |= d.getWarehouseDependencyId().equals(id) && d.getWarehouseDependencyName().equals("BODEGA SUR");
        }
        assertTrue(renamed);
        // Editing id -1, which has no row, returns false.
        assertFalse(bean.editDependency(-1L, "x", "10.0.0.1", 1500401L));
    }
}
