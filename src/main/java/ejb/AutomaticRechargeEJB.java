/*
 * Stateless bean backing the automatic recharge contract with the "bo" persistence unit. It finds
 * an account by primary key and loads every frequency row.
 */
package ejb;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAccount;
import jpa.TbFrequency;

@Stateless(mappedName="ejb/AutomaticRecharge")
public class AutomaticRechargeEJB
  implements AutomaticRecharge{
  @PersistenceContext(unitName="bo")
  EntityManager em;

  public TbAccount getAccountbyCode(Long accountId)
  {
    try
    {
      // Returns null when no account has this id; the two caught exceptions are printed and also
      // end in null.
      return this.em.find(TbAccount.class, accountId);
    } catch (NullPointerException e) { e.printStackTrace();
    } catch (NoResultException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public List<TbFrequency> getListFrequency()
  {
    // Started empty so that a failed query yields an empty list rather than null.
    List<TbFrequency> list = new ArrayList<TbFrequency>();
    try {
      Query q = this.em.createQuery("Select fq From TbFrequency fq");
      for (Object obj : q.getResultList()) list.add((TbFrequency)obj);

    }
    catch (Exception en)
    {
      en.printStackTrace();
    }
    return list;
  }
}
