/*
 * Remote contract for the balance information HTML: it reads and saves the text, checks and
 * creates permissions on it per client, and finds the HTML id for a user.
 */
package ejb;

import javax.ejb.Remote;

@Remote
public interface InformationBalanceI {

    public String getTextHTML();

    public String setCreateTXT(Long id, String text, String time);

    public boolean getNotExistsPermission(Long idInfoBalance);

    public void setCreatesPermission(Long idInfoBalance, Long idClient, Long account, String userName, boolean state,Long idPersonType);

    public Long getIdHTML(long idUser);
}
