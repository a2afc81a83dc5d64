/*
 * Remote contract for automatic recharge configuration: it reads HTML text by id, writes text with
 * a version id, lists auto-recharge configuration types, and reads or updates per-client
 * person-type settings.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbTypeConfAutoRechar;

@Remote
public interface IConfAutomaticProgramming {

    /**
     * Returns an array of strings rather than a single text.
     */
    public String[] getTextHTML(Long id);

    public String setCreateTXT(Long id, String text, Long idVersion);

    public List<TbTypeConfAutoRechar> getListTypeAutoRecharge();

    public long getLengthValidate(Long id);

    public String setUpdateTypePerson(Long text, Long param,Long idClient);

    public String getMessageTooltip(Long id);

    public boolean getTypePerson(Long idClient);
}
