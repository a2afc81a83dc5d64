/*
 * Remote contract for password dictionary entries: it lists entries, adds one along with the
 * creating user entity, updates or deletes one by id, and checks a password's size, returning a
 * String.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbPasswordDictionary;
import jpa.TbSystemUser;

@Remote
public interface Dictionary {
    public List<TbPasswordDictionary> getPasswords();
    public boolean savePassword(String password, TbSystemUser user);
    public boolean deletePassword(Long passwordId);
    public boolean updatePassword(Long passwordId, String password);
    public String validateSize(String password);
}
