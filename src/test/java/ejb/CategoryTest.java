package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import jpa.TbCategory;
import launcher.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CategoryTest {
    private static EJBContainer container;

    @BeforeClass
    public static void start() {
        container = EJBContainer.createEJBContainer(Main.containerProperties());
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @Test
    public void addListUpdateReadRemove() throws Exception {
        Category bean = (Category) new InitialContext().lookup("ejb/Category");
        TbCategory a = new TbCategory();
        a.setCategoryCode("I");
        TbCategory b = new TbCategory();
        b.setCategoryCode("II");
        bean.addCategory(a);
        bean.addCategory(b);
        List<TbCategory> all = bean.getCategories();
        assertEquals(2, all.size());

        TbCategory first = all.get(0);
        first.setCategoryCode("III");
        bean.updateCategory(first);
        assertEquals("III", bean.getCategory(first.getCategoryId()).getCategoryCode());

        bean.removeCategory(first);
        assertNull(bean.getCategory(first.getCategoryId()));
        assertEquals(1, bean.getCategories().size());
    }
}
