/*
 * Adds two categories through the category bean, renames one, removes it, and checks each step
 * through getCategory and the list size.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import jpa.TbCategory;
import launcher.Beans;

import org.junit.Test;

public class CategoryTest {

    @Test
    public void addListUpdateReadRemove() throws Exception {
        Category bean = Beans.lookup("ejb/Category");
        int before = bean.getCategories().size();
        TbCategory a = new TbCategory();
        a.setCategoryCode("I");
        TbCategory b = new TbCategory();
        b.setCategoryCode("II");
        bean.addCategory(a);
        bean.addCategory(b);
        List<TbCategory> all = bean.getCategories();
        assertEquals(before + 2, all.size());

        TbCategory last = null;
        // Keeps the last category listed with code II.
        for (TbCategory c : all) {
            if ("II".equals(c.getCategoryCode())) {
                last = c;
            }
        }
        last.setCategoryCode("III");
        bean.updateCategory(last);
        // removeCategory leaves getCategory answering null for that id, and the list keeps the
        // other added category.
        assertEquals("III", bean.getCategory(last.getCategoryId()).getCategoryCode());

        bean.removeCategory(last);
        assertNull(bean.getCategory(last.getCategoryId()));
        assertEquals(before + 1, bean.getCategories().size());
    }
}
