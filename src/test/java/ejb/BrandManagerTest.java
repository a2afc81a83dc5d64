/*
 * Drives the brand bean from Beans.lookup through a create, find, search, edit and paging cycle,
 * then checks that a name repeated in another case is refused. Both tests work on the same stored
 * brands, so sizes are compared against the count taken at the start.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jpa.TbBrand;
import launcher.Beans;

import org.junit.Test;

public class BrandManagerTest {

    /**
     * Builds an unsaved brand that carries only a name; editBrand answers false for such a brand
     * in the second test.
     */
    static TbBrand brand(String name) {
        TbBrand b = new TbBrand();
        b.setBrandName(name);
        return b;
    }

    @Test
    public void createListSearchEdit() throws Exception {
        BrandManager bean = Beans.lookup("ejb/BrandManager");
        int before = bean.getAllBrandsCount();
        // insertBrand answers 0 on success, and the name is read back upper-cased, which is why
        // the lookups below use ZORRITO.
        assertEquals(Long.valueOf(0), bean.insertBrand(brand("Zorrito"), "10.0.0.1", 1500301L));
        assertEquals(before + 1, bean.getBrands().size());
        Long id = bean.getBrandIdByName("ZORRITO");
        assertTrue(bean.hasBrandById(id));
        assertEquals("ZORRITO", bean.getBrand(id).getBrandName());
        // The lower-case fragment still finds the one brand, so the name search ignores case;
        // getBrandsByName2 answers names rather than entities.
        assertEquals(1, bean.getBrandsByName("zorr").size());
        assertEquals("ZORRITO", bean.getBrandsByName2("ZORR").get(0));
        // An unknown name answers 0 rather than null.
        assertEquals(Long.valueOf(0), bean.getBrandIdByName("NO EXISTE"));

        TbBrand edited = bean.getBrandByName("ZORRITO");
        edited.setBrandName("ZORRO");
        assertTrue(bean.editBrand(edited, "10.0.0.1", 1500301L));
        assertEquals("ZORRO", bean.getBrand(id).getBrandName());
        boolean listed = false;
        for (TbBrand b : bean.getBrands()) {
            listed |= b.getBrandName().equals("ZORRO");
        }
        assertTrue(listed);
        List<TbBrand> page = bean.getBrands(1L, 1L);
        assertFalse(page.isEmpty());
        for (String name : new String[] {"Uno", "Dos", "Tres", "Cuatro"}) {
            bean.insertBrand(brand(name), "10.0.0.1", 1500301L);
        }
        List<TbBrand> all = bean.getBrands();
        // After four more inserts, getBrands(3L, 1L) must answer exactly the third and fourth
        // entries of the full getBrands list, in that order.
        page = bean.getBrands(3L, 1L);
        assertEquals(2, page.size());
        assertEquals(all.get(2).getBrandId(), page.get(0).getBrandId());
        assertEquals(all.get(3).getBrandId(), page.get(1).getBrandId());
    }

    @Test
    public void duplicateBrandRefused() throws Exception {
        BrandManager bean = Beans.lookup("ejb/BrandManager");
        assertEquals(Long.valueOf(0), bean.insertBrand(brand("Ardilla"), "10.0.0.1", 1500301L));
        // The second insert differs from the first only in case and is refused with -1.
        assertEquals(Long.valueOf(-1), bean.insertBrand(brand("ardilla"), "10.0.0.1", 1500301L));
        assertFalse(bean.editBrand(brand("x"), "10.0.0.1", 1500301L));
    }
}
