/*
 * Remote contract that returns balance account entries for a user id, plus an HTML editor text and
 * a name string.
 */
package ejb;

import java.util.ArrayList;

import javax.ejb.Remote;

import util.BalanceAccount;

@Remote
public interface InformationBalanceAccountI {

    public ArrayList<BalanceAccount> getInformationBalanceAccount(long userId);

    public String getHtmlEditor();

    public String getNameNure();
}
