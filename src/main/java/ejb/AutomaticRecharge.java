/*
 * Remote contract that looks up an account by id and lists all frequency records.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbAccount;
import jpa.TbFrequency;

@Remote
public abstract interface AutomaticRecharge {
  public abstract TbAccount getAccountbyCode(Long accountId);

  public abstract List<TbFrequency> getListFrequency();
}
