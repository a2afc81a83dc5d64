/*
 * Remote contract for looking up a category by long id, listing all, and adding, updating or
 * removing one.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbCategory;

@Remote
public interface Category {
    TbCategory getCategory(long id);

    void removeCategory(TbCategory cat);

    void addCategory(TbCategory cat);

    List<TbCategory> getCategories();

    void updateCategory(TbCategory cat);
}
