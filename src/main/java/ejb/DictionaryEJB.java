/*
 * Manages the list of banned password words through the "bo" persistence unit. It reads the words
 * in order and creates, edits and removes rows through ObjectEM. It also checks a candidate's
 * length against the minimum that the User bean reports.
 */
package ejb;

import crud.ObjectEM;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbPasswordDictionary;
import jpa.TbSystemUser;

/**
 * Stateless bean for the dictionary of banned passwords.
 */
@Stateless(mappedName = "ejb/Dictionary")
public class DictionaryEJB implements Dictionary {
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/User")
    private User user;

    @Override
    public List<TbPasswordDictionary> getPasswords() {
        // The result is sorted by the word itself, so listings come back alphabetical; the cast is
        // unchecked because the JPQL query is untyped.
        return (List<TbPasswordDictionary>) em.createQuery("SELECT pd FROM TbPasswordDictionary pd ORDER BY pd.password").getResultList();
    }

    /**
     * Stores the word with the user who entered it.
     */
    @Override
    public boolean savePassword(String password, TbSystemUser user) {
        TbPasswordDictionary pd = new TbPasswordDictionary();
        pd.setPassword(password);
        pd.setTbSystemUser(user);
        return new ObjectEM(em).create(pd);
    }

    @Override
    public boolean deletePassword(Long passwordId) {
        TbPasswordDictionary pd = em.find(TbPasswordDictionary.class, passwordId);
        // The && short-circuits, so an unknown id returns false without calling ObjectEM.delete.
        return pd != null && new ObjectEM(em).delete(pd);
    }

    @Override
    public boolean updatePassword(Long passwordId, String password) {
        TbPasswordDictionary pd = em.find(TbPasswordDictionary.class, passwordId);
        // An unknown id is refused before anything is changed.
        if (pd == null) {
            return false;
        }
        pd.setPassword(password);
        return new ObjectEM(em).update(pd);
    }

    /**
     * An empty string when the word is at least as long as a password must be, otherwise the
     * message.
     */
    @Override
    public String validateSize(String password) {
        Long size = user.getSizePassword();
        // A null minimum turns the check off and every word passes. With a minimum of 8, "abc12"
        // (5 characters) gets the message and "abcdefgh" gets the empty string.
        if (size != null && password.length() < size) {
            return "La contraseña debe tener mínimo " + size + " caracteres.";
        }
        return "";
    }
}
